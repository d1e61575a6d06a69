/*
 * Designer layout script that sets a scale rate of 0.3, then applies scaling to the views map the
 * layout loader passes in.
 */
package garnotor.poomsae.score.v3.designerscripts;

//Designer Script
public class LS_judgescoring {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 }
}
