/*
 * Lays out a selection screen: a full-width top bar with a title label, a back button and a thin
 * divider line, then four effect buttons in a two-by-two grid filling the space below. Later sizes
 * are read back from views already placed, so paneltop2 must be sized before the line and the
 * buttons, and btneffct1 before the other three.
 */
package bage.binoculars.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_select2
{

public static void LS_general (BA ba, View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map ExtraTags,Map<String,LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception
{
// The rate is set before scaleAll, and the explicit placements below then override the scaled
// positions of the views they touch.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("paneltop2").vw.setTop(0);
views.get("paneltop2").vw.setHeight((int) (56d*scale));
views.get("paneltop2").vw.setLeft(0);
views.get("paneltop2").vw.setWidth(width);
views.get("labelselect2").vw.setLeft((int) (10d*scale));
views.get("labelselect2").vw.setWidth((int) (width-10d*scale));
views.get("labelselect2").vw.setTop(0);
views.get("labelselect2").vw.setHeight((int) (56d*scale));
views.get("btnback").vw.setTop((int) (5d*scale));
// The back button spans 5*scale to 46*scale, so it is 41*scale high, and horizontally it spans
// width-100*scale to width-10*scale, giving 90*scale.
views.get("btnback").vw.setHeight((int) (46d*scale-5d*scale));
views.get("btnback").vw.setLeft((int) (width-100d*scale));
views.get("btnback").vw.setWidth((int) (width-10d*scale-(width-100d*scale)));
views.get("labelline2").vw.setLeft(0);
views.get("labelline2").vw.setWidth(width);
// A divider 1*scale high along the bottom edge of paneltop2.
views.get("labelline2").vw.setTop((int) (views.get("paneltop2").vw.getHeight()-1d*scale));
views.get("labelline2").vw.setHeight((int) (views.get("paneltop2").vw.getHeight()-(views.get("paneltop2").vw.getHeight()-1d*scale)));
views.get("btneffct1").vw.setTop((int) (views.get("paneltop2").vw.getHeight()+10d*scale));
// Two rows share the space below the bar, with 10*scale above, between and below them. Example:
// height 1920, scale 3 and a bar of 168 give (1920-168-90)/2 = 831, so the width becomes 1246.
views.get("btneffct1").vw.setHeight((int) ((height-views.get("paneltop2").vw.getHeight()-30d*scale)/2.0));
views.get("btneffct1").vw.setWidth((int) (views.get("btneffct1").vw.getHeight()*1.5));
// Narrow the effect buttons when they would not fit across the screen
if (views.get("btneffct1").vw.getWidth()*3.0>width-40d*scale) { 
// With width 1080, 3738 > 960 holds, so the width becomes 1080/3-39 = 321.
views.get("btneffct1").vw.setWidth((int) (width/3.0-scale*13.0));
 };
// This leaves three equal gaps around the two columns: (1080-642)/3 = 146.
views.get("btneffct1").vw.setLeft((int) ((width-views.get("btneffct1").vw.getWidth()*2.0)/3.0));
views.get("btneffct2").vw.setTop(views.get("btneffct1").vw.getTop());
views.get("btneffct2").vw.setHeight(views.get("btneffct1").vw.getHeight());
views.get("btneffct2").vw.setWidth(views.get("btneffct1").vw.getWidth());
// The second column starts after one button and two gaps: 321+292 = 613, leaving 146 on the right.
views.get("btneffct2").vw.setLeft((int) (views.get("btneffct1").vw.getWidth()+views.get("btneffct1").vw.getLeft()*2.0));
// The second row starts 10*scale below the first and reuses the first row's left edges.
views.get("btneffct3").vw.setTop((int) (views.get("btneffct1").vw.getTop()+views.get("btneffct1").vw.getHeight()+10d*scale));
views.get("btneffct3").vw.setHeight(views.get("btneffct1").vw.getHeight());
views.get("btneffct3").vw.setWidth(views.get("btneffct1").vw.getWidth());
views.get("btneffct3").vw.setLeft(views.get("btneffct1").vw.getLeft());
views.get("btneffct4").vw.setTop(views.get("btneffct3").vw.getTop());
views.get("btneffct4").vw.setHeight(views.get("btneffct1").vw.getHeight());
views.get("btneffct4").vw.setWidth(views.get("btneffct1").vw.getWidth());
views.get("btneffct4").vw.setLeft(views.get("btneffct2").vw.getLeft());
return;
}
}
