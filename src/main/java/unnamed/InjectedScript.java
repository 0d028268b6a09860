package unnamed;

/**
 * The script that the SDK puts into every ad page: the MRAID bridge, the mraid object that the
 * markup calls.
 */
public final class InjectedScript {

    public static final String CODE = "(function(){"
            + "var l={},s='loading',p='interstitial',v=false,w=0,h=0,sw=0,sh=0;"
            + "function f(e,a){(l[e]||[]).slice().forEach(function(c){c.apply(null,a||[]);});}"
            + "function n(c,u){location.href='mraid://'+c+(u?'?url='+encodeURIComponent(u):'');}"
            + "window.mraid={getVersion:function(){return '2.0';},getState:function(){return s;},"
            + "isViewable:function(){return v;},getPlacementType:function(){return p;},"
            + "addEventListener:function(e,c){(l[e]=l[e]||[]).push(c);},"
            + "removeEventListener:function(e,c){l[e]=(l[e]||[]).filter(function(x){return x!==c;});},"
            + "open:function(u){n('open',u);},playVideo:function(u){n('playVideo',u);},close:function(){n('close');},"
            + "expand:function(){},resize:function(){},useCustomClose:function(){},"
            + "getSize:function(){return {width:w,height:h};},getMaxSize:function(){return {width:w,height:h};},"
            + "getScreenSize:function(){return {width:sw,height:sh};},"
            + "getCurrentPosition:function(){return {x:0,y:0,width:w,height:h};},"
            + "getDefaultPosition:function(){return {x:0,y:0,width:w,height:h};},"
            + "_setState:function(x){s=x;f('stateChange',[x]);},"
            + "_setViewable:function(x){if(v!==x){v=x;f('viewableChange',[x]);}},"
            + "_setSize:function(a,b){w=a;h=b;f('sizeChange',[a,b]);},"
            + "_setScreenSize:function(a,b){sw=a;sh=b;},_setPlacementType:function(x){p=x;},"
            + "_fireReady:function(){f('ready');}};})();";

    /**
     * The script element around CODE, as it is inlined into the markup.
     */
    public static final String TAG = "<script>" + CODE + "</script>";
}
