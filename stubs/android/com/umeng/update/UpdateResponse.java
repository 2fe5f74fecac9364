/* Stand-in for the Umeng update service's answer (see UmengUpdateAgent): it never reports one. */
package com.umeng.update;

public class UpdateResponse {
}
