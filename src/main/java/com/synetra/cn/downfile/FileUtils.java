package com.synetra.cn.downfile;

/**
 * Declares a class with no fields or methods.
 */
public class FileUtils {

}
