/*
 * Scripts the browser screens load into a page ("javascript:" addresses). Each finds the page's
 * video, the one playing if any, else the first with a real address, and hands its address to the
 * screen's "browser" interface: window.browser.getVideoData(src). Stream (blob:) sources are
 * skipped, as they cannot be downloaded.
 */
package com.taldatia.alldownloader.downloadmanger.utils;

public class ScriptUtil {

    private static final String FIND_VIDEO = "javascript:(function(){var vs=document.getElementsByTagName('video'),found=null;"
            + "for(var i=0;i<vs.length;i++){var s=vs[i].currentSrc||vs[i].src;"
            + "if(!s&&vs[i].querySelector('source'))s=vs[i].querySelector('source').src;"
            + "if(!s||s.indexOf('blob:')==0)continue;"
            + "if(!vs[i].paused){found=s;break;}if(found==null)found=s;}"
            + "if(found!=null)window.browser.getVideoData(found);})()";

    public static final String FACEBOOK_SCRIPT = FIND_VIDEO;

    public static final String INSTAGRAM_SCRIPT = FIND_VIDEO;

    public static final String INSTAGRAM_SCRIPT_Clone = FIND_VIDEO;

    public static final String TWITTER_SCRIPT_Clone = FIND_VIDEO;
}
