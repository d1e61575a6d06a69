package garnotor.poomsae.score.v3;

import anywheresoftware.b4a.BA;

/**
 * Static code module that fits a loaded layout to the screen. The layouts are designed for a
 * 1280 x 800 dp landscape screen; on another size every view is scaled by the same factor.
 */
public class scale {
private static scale mostCurrent = new scale();
/**
 * Size, in dp, of the screen the layouts were designed for.
 */
public static double _designwidth = 0;
public static double _designheight = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public garnotor.poomsae.score.v3.main _main = null;
public garnotor.poomsae.score.v3.global _global = null;
public garnotor.poomsae.score.v3.config _config = null;
public garnotor.poomsae.score.v3.pe _pe = null;
public garnotor.poomsae.score.v3.configscores _configscores = null;
public garnotor.poomsae.score.v3.license _license = null;
public garnotor.poomsae.score.v3.presentation _presentation = null;
public garnotor.poomsae.score.v3.freestyle _freestyle = null;
public garnotor.poomsae.score.v3.freestyletech _freestyletech = null;
public garnotor.poomsae.score.v3.scoreentrysideaside _scoreentrysideaside = null;
public garnotor.poomsae.score.v3.scoreentry _scoreentry = null;
public garnotor.poomsae.score.v3.presentationsideaside _presentationsideaside = null;
public garnotor.poomsae.score.v3.categorylist _categorylist = null;
public garnotor.poomsae.score.v3.cutoff _cutoff = null;
public garnotor.poomsae.score.v3.paraacc _paraacc = null;
public garnotor.poomsae.score.v3.parapres _parapres = null;
public garnotor.poomsae.score.v3.errorlogactivity _errorlogactivity = null;
public garnotor.poomsae.score.v3.starter _starter = null;
public garnotor.poomsae.score.v3.tpcolors _tpcolors = null;
public garnotor.poomsae.score.v3.tpdeviceservice _tpdeviceservice = null;
public garnotor.poomsae.score.v3.tperrorlog _tperrorlog = null;
public garnotor.poomsae.score.v3.tpui _tpui = null;
public garnotor.poomsae.score.v3.tpwebserver _tpwebserver = null;
public garnotor.poomsae.score.v3.wifiquality _wifiquality = null;
public garnotor.poomsae.score.v3.httputils2service _httputils2service = null;

/**
 * A code module has only static members, so there is no instance to hand out.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Must run before _scaleall, because until then both design sizes are 0 and the factor divides by
 * them.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 3;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 4;BA.debugLine="Private DesignWidth As Double = 1280";
_designwidth = 1280;
 //BA.debugLineNum = 5;BA.debugLine="Private DesignHeight As Double = 800";
_designheight = 800;
 //BA.debugLineNum = 6;BA.debugLine="End Sub";
return "";
}
/**
 * Scales left, top, width and height of every view of the activity, and the text size of every
 * TextView, by Min(actual width / 1280, actual height / 800) in dp, keeping the aspect of the
 * design. Nothing changes when that factor is 1. FirstTime is not used: the views are new on every
 * LoadLayout, so they are scaled each time.
 */
public static String  _scaleall(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _act,boolean _firsttime) throws Exception{
float _density = 0f;
double _widthdp = 0;
double _heightdp = 0;
double _factor = 0;
anywheresoftware.b4a.BA.IterableList _views = null;
int _i = 0;
android.view.View _v = null;
 //BA.debugLineNum = 8;BA.debugLine="Public Sub ScaleAll (Act As Activity, FirstTime As Boolean)";
_density = _ba.context.getResources().getDisplayMetrics().density;
 //BA.debugLineNum = 9;BA.debugLine="Dim WidthDp As Double = Act.Width / Density";
if (_ba.vg != null && _ba.vg.getWidth() > 0 && _ba.vg.getHeight() > 0) { 
// Uses the root view's size once it is laid out. Before layout its width is 0, so the display
// metrics below are used instead.
_widthdp = _ba.vg.getWidth()/(double)_density;
_heightdp = _ba.vg.getHeight()/(double)_density;
 }else {
_widthdp = _ba.context.getResources().getDisplayMetrics().widthPixels/(double)_density;
_heightdp = _ba.context.getResources().getDisplayMetrics().heightPixels/(double)_density;
 };
 //BA.debugLineNum = 11;BA.debugLine="Dim Factor As Double = Min(WidthDp / DesignWidth, HeightDp / DesignHeight)";
_factor = Math.min(_widthdp/_designwidth,_heightdp/_designheight);
 //BA.debugLineNum = 12;BA.debugLine="If Abs(Factor - 1) < 0.01 Then Return";
if (Math.abs(_factor-1)<0.01 || _factor<=0) { 
// A factor within 1% of 1, or one that is not positive, leaves every view exactly as designed.
if (true) return "";};
// Example: a 1024 x 600 dp screen gives Min(0.8, 0.75) = 0.75. The layout then fills 960 x 600 dp
// and leaves 64 dp free at the side.
anywheresoftware.b4a.keywords.Common.LogImpl("722937857","ScaleAll: factor "+BA.NumberToString(_factor),0);
 //BA.debugLineNum = 13;BA.debugLine="For Each v As View In Act.GetAllViewsRecursive";
_views = _act.GetAllViewsRecursive();
// Each call multiplies the current values, so calling it twice on the same views scales them
// twice.
for (_i = 0; _i < _views.getSize(); _i++) {
_v = (android.view.View)(_views.Get(_i));
 //BA.debugLineNum = 14;BA.debugLine="ScaleView(v, Factor)";
_scaleview(_v,_factor);
 }
 //BA.debugLineNum = 16;BA.debugLine="End Sub";
return "";
}
/**
 * Position and size come from the view's layout params (absolute x/y or margins), sizes only when
 * they are fixed (MATCH_PARENT and WRAP_CONTENT are negative and stay).
 */
public static String  _scaleview(android.view.View _v,double _factor) throws Exception{
android.view.ViewGroup.LayoutParams _lp = null;
android.view.ViewGroup.MarginLayoutParams _mlp = null;
_lp = _v.getLayoutParams();
// A view without layout params only gets its text size scaled.
if (_lp != null) { 
if (_lp.width>0) { 
// Rounded to the nearest pixel. Example: 150 px at 0.75 is 112.5, which gives 113. A size of 0
// stays 0.
_lp.width = (int) (Math.round(_lp.width*_factor));};
if (_lp.height>0) { 
_lp.height = (int) (Math.round(_lp.height*_factor));};
// x and y are the position inside an AbsoluteLayout; in other parents the margins are the
// position.
if (_lp instanceof android.widget.AbsoluteLayout.LayoutParams) { 
((android.widget.AbsoluteLayout.LayoutParams)_lp).x = (int) (Math.round(((android.widget.AbsoluteLayout.LayoutParams)_lp).x*_factor));
((android.widget.AbsoluteLayout.LayoutParams)_lp).y = (int) (Math.round(((android.widget.AbsoluteLayout.LayoutParams)_lp).y*_factor));
 }else if(_lp instanceof android.view.ViewGroup.MarginLayoutParams) { 
_mlp = (android.view.ViewGroup.MarginLayoutParams)_lp;
_mlp.leftMargin = (int) (Math.round(_mlp.leftMargin*_factor));
_mlp.topMargin = (int) (Math.round(_mlp.topMargin*_factor));
_mlp.rightMargin = (int) (Math.round(_mlp.rightMargin*_factor));
_mlp.bottomMargin = (int) (Math.round(_mlp.bottomMargin*_factor));
 };
// Setting the params again makes the parent lay the view out with the new values.
_v.setLayoutParams(_lp);
 };
// getTextSize is in pixels, so the new size is set in pixels too, and density is not applied a
// second time. Example: 20 px at 0.75 gives 15 px. Buttons and EditTexts are TextViews, so their
// text scales as well.
if (_v instanceof android.widget.TextView) { 
((android.widget.TextView)_v).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,(float) (((android.widget.TextView)_v).getTextSize()*_factor));
 };
return "";
}
}
