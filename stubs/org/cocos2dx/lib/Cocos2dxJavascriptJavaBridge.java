// Stand-in for the Cocos2d-x engine: there is no JavaScript engine here, so the script that the
// game's JavaScript would receive is printed on one line.
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        System.out.println("evalString " + script.replace('\n', ' '));
    }
}
