package com.synetra.cn.factory;

import android.support.v4.app.Fragment;

import java.util.Stack;

/**
 * Holds at most one fragment, because push empties the stack before adding. pop then returns the
 * last pushed fragment.
 */
public class FragmentInstanceFlag {
	
	private static Stack<Fragment> mStack = new Stack<Fragment>();
	
	public static void push(Fragment fragment){
		if(mStack.isEmpty() == false){
			mStack.clear();
		}
		mStack.push(fragment);
	}
	
	/**
	 * Throws EmptyStackException if nothing was pushed, or if this fragment was already popped.
	 */
	public static Fragment pop(){
		return mStack.pop();
	}
}
