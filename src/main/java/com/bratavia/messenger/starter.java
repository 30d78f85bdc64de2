/*
 * Process-wide start module whose globals initializer sets nothing up.
 */
package com.bratavia.messenger;

public class starter {
public static String  _process_globals() throws Exception{
return "";
}
}
