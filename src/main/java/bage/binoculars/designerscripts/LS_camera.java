/*
 * Lays out the camera screen for the current size, scaling all views at rate 0.3 first and then
 * placing each one explicitly. A 56dip strip on the right edge holds the zoom buttons, labeltemp
 * and buttontake. Panelcamera, lblnight and imgmask fill the width to the left of that strip, and
 * lblinit covers everything. Several positions read back sizes set just before them, so the order
 * of statements matters.
 */
package bage.binoculars.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_camera{
public static void LS_general(BA ba, View rootView, LayoutValues su, Map mProperties, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vwaa, int Width, int Height, float Scale) throws Exception {

LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(vwaa);
vwaa.get("lblinit").vw.setLeft(0);
vwaa.get("lblinit").vw.setWidth(Width);
vwaa.get("lblinit").vw.setTop(0);
vwaa.get("lblinit").vw.setHeight(Height);
vwaa.get("panelright").vw.setTop(0);
vwaa.get("panelright").vw.setHeight(Height);
double dip = Scale;
// right panel is a 56dip strip along the right edge
double rightPanelLeft = Width - 56.0 * dip;
// At Scale 2 and Width 1280 the strip starts at 1280 - 112 = 1168 and is 112 pixels wide.
vwaa.get("panelright").vw.setLeft((int) rightPanelLeft);
vwaa.get("panelright").vw.setWidth((int) (Width - rightPanelLeft));
vwaa.get("panelcamera").vw.setTop(0);
vwaa.get("panelcamera").vw.setHeight(Height);
vwaa.get("panelcamera").vw.setLeft(0);
// The preview width equals the strip's left edge, so the camera area ends exactly where the strip
// begins.
int cameraWidth = (int) rightPanelLeft;
vwaa.get("panelcamera").vw.setWidth(cameraWidth);
vwaa.get("lblnight").vw.setLeft(0);
vwaa.get("lblnight").vw.setWidth(cameraWidth);
vwaa.get("lblnight").vw.setTop(0);
vwaa.get("lblnight").vw.setHeight(Height);
double dip8 = 8.0 * dip;
int zoomLeft = (int) dip8;
vwaa.get("buttonzoomin").vw.setLeft(zoomLeft);
// Zoom buttons are the strip width less 8dip on each side, 112 - 32 = 80 pixels at Scale 2, and
// are then made square from that width.
vwaa.get("buttonzoomin").vw.setWidth((int) (vwaa.get("panelright").vw.getWidth() - dip8 - dip8));
double dip5 = 5.0 * dip;
vwaa.get("buttonzoomin").vw.setTop((int) dip5);
vwaa.get("buttonzoomin").vw.setHeight(vwaa.get("buttonzoomin").vw.getWidth());
vwaa.get("buttonzoomout").vw.setLeft(zoomLeft);
vwaa.get("buttonzoomout").vw.setWidth((int) (vwaa.get("panelright").vw.getWidth() - dip8 - dip8));
vwaa.get("buttonzoomout").vw.setHeight(vwaa.get("buttonzoomout").vw.getWidth());
// Needs the zoom-in height set first; at Height 720 the top is 720 - 4 * 80 = 400.
vwaa.get("buttonzoomout").vw.setTop((int) (Height - vwaa.get("buttonzoomin").vw.getHeight() * 4.0));
vwaa.get("buttontake").vw.setLeft(0);
vwaa.get("buttontake").vw.setWidth(vwaa.get("panelright").vw.getWidth());
vwaa.get("buttontake").vw.setHeight(vwaa.get("buttontake").vw.getWidth());
// At Scale 2 this is 720 - 112 - 10 = 598, keeping the square take button 5dip above the bottom.
vwaa.get("buttontake").vw.setTop((int) (Height - vwaa.get("buttontake").vw.getHeight() - dip5));
vwaa.get("imgmask").vw.setTop(0);
vwaa.get("imgmask").vw.setHeight(Height);
vwaa.get("imgmask").vw.setLeft(0);
vwaa.get("imgmask").vw.setWidth(cameraWidth);
double dip14 = dip * 14.0;
vwaa.get("labeltemp").vw.setLeft((int) dip14);
vwaa.get("labeltemp").vw.setWidth((int) (vwaa.get("panelright").vw.getWidth() - dip14 - dip14));
// label fills the gap between the zoom in and zoom out buttons
vwaa.get("labeltemp").vw.setTop((int) (vwaa.get("buttonzoomin").vw.getTop() + vwaa.get("buttonzoomin").vw.getHeight() + dip5));
// With the numbers above the top is 10 + 80 + 10 = 100 and the height 400 - 10 - 100 = 290,
// leaving a 5dip gap above the zoom-out button.
vwaa.get("labeltemp").vw.setHeight((int) (vwaa.get("buttonzoomout").vw.getTop() - dip5 - (vwaa.get("buttonzoomin").vw.getTop() + vwaa.get("buttonzoomin").vw.getHeight() + dip5)));
int meterSize = (int) (dip * 60.0);
vwaa.get("panelmeter").vw.setWidth(meterSize);
vwaa.get("panelmeter").vw.setHeight(meterSize);
double dip10 = dip * 10.0;
int margin = (int) dip10;
vwaa.get("panelmeter").vw.setLeft(margin);
vwaa.get("panelmeter").vw.setTop((int) (Height - vwaa.get("panelmeter").vw.getHeight() - dip10));
vwaa.get("btnback").vw.setLeft(margin);
vwaa.get("btnback").vw.setTop(margin);
int backSize = (int) (46.0 * dip);
vwaa.get("btnback").vw.setWidth(backSize);
vwaa.get("btnback").vw.setHeight(backSize);
// Copies btnback's top and size, so btnback must be placed first; at Scale 2 the left is 1168 -
// 112 - 20 = 1036.
vwaa.get("btnscale").vw.setLeft((int) (vwaa.get("panelright").vw.getLeft() - vwaa.get("panelright").vw.getWidth() - dip10));
vwaa.get("btnscale").vw.setTop(vwaa.get("btnback").vw.getTop());
vwaa.get("btnscale").vw.setHeight(vwaa.get("btnback").vw.getHeight());
vwaa.get("btnscale").vw.setWidth(vwaa.get("btnback").vw.getWidth());
}
}
