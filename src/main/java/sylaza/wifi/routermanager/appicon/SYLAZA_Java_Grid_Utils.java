/*
 * Holds static, process-wide state: two string lists starting null and three flags starting false.
 */
package sylaza.wifi.routermanager.appicon;

import java.util.ArrayList;

public class SYLAZA_Java_Grid_Utils {

    public static  ArrayList<String> packArr = null;
    public static  ArrayList<String> packArr2 = null;
    public static boolean packageisLoad = false;

    public static boolean packageisLoad2 = false;
    public static boolean load = false;
}
