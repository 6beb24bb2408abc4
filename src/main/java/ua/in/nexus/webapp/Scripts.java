/*
 * Holds JavaScript snippets prefixed with javascript: so they can be loaded into the WebView as a
 * URL; the page calls back into the app through the object named Android. Two of them are
 * String.format templates whose placeholders must be filled before loading.
 */
package ua.in.nexus.webapp;

public final class Scripts {
    static final String JS_PREFIX = "javascript:";
    
    /**
     * Handle external and internal urls
     * rel="external" - will be processed and sent as intent action to view in browser
     * rel="internal" - will be opened inside current web view
     * rel="" - will be opened by default action
     */
    public static final String HANDLE_URLS = JS_PREFIX 
            + "var arr = document.getElementsByTagName(\"a\");"
            + "for(var i=0;i<arr.length; i++) {"
            + "var relAtr = arr[i].getAttribute(\"rel\");"
            + "if (relAtr == \"external\") {"    
            + "arr[i].onclick=function(event) {"
            + "event.preventDefault();"
            + "Android.viewExternalUrl(this.getAttribute(\"href\"));}}"
            + " else if (relAtr == \"internal\"){"
            + "arr[i].onclick=function(event) {"            
            + "event.preventDefault();"                        
            + "Android.viewInternalUrl(this.getAttribute(\"href\"));}}"
            + "}";    

    
    /**
     * Placeholders in order: select element id, option value to select, and text for the companion
     * _sub_input field. The page must provide jQuery as $. The current selection is cleared first,
     * and the change event fires only when an option value matches.
     */
    public static final String SET_SELECT_OPT = JS_PREFIX + "var id = \"%s\";"
            + "var selectedID = \"%s\";"
            + "var selectedValue = \"%s\";"
            + "var s = document.getElementById(id);"
            + "var fake_input = $('#'+id+'_sub_input').val(selectedValue);"            
            + "if (s.selectedIndex != -1) {"
            + "s.options[s.selectedIndex].selected = false;"
            + "};"
            + "for ( var i = 0; i < s.options.length; i++ ) {"
            + "if ( s.options[i].value == selectedID ) {"
            + "s.selectedIndex = i;"
            + "$(s).change();"
            + "break;" + "}" + "}";

    /**
     * The placeholder is a jQuery selector; handlers bound to the custom confirmed event on the
     * matching elements run.
     */
    public static final String CONFIRMED = JS_PREFIX
            + "$(\"%s\").trigger('confirmed');";
}
