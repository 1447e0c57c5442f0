/*
 * Lays out the selection screen: a 56dip top bar with a title label and a 1dip line along its
 * bottom, and below it six equal buttons in two rows of three. Btnsel1 is sized and placed first,
 * and the other five copy its size and derive their positions from it, so it must be finished
 * before them.
 */
package bage.binoculars.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_select1{
public static void LS_general(BA ba, View rootView, LayoutValues su, Map mProperties, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vwaa, int Width, int Height, float Scale) throws Exception {

LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(vwaa);
vwaa.get("paneltop1").vw.setTop(0);
double dip = Scale;
int topHeight = (int) (56.0 * dip);
vwaa.get("paneltop1").vw.setHeight(topHeight);
vwaa.get("paneltop1").vw.setLeft(0);
vwaa.get("paneltop1").vw.setWidth(Width);
double dip10 = 10.0 * dip;
vwaa.get("labelselect").vw.setLeft((int) dip10);
vwaa.get("labelselect").vw.setWidth((int) (Width - dip10));
vwaa.get("labelselect").vw.setTop(0);
vwaa.get("labelselect").vw.setHeight(topHeight);
vwaa.get("labelline").vw.setLeft(0);
vwaa.get("labelline").vw.setWidth(Width);
// 1dip line at the bottom of the top panel
vwaa.get("labelline").vw.setTop((int) (vwaa.get("paneltop1").vw.getHeight() - dip));
vwaa.get("labelline").vw.setHeight((int) (vwaa.get("paneltop1").vw.getHeight() - (vwaa.get("paneltop1").vw.getHeight() - dip)));
vwaa.get("btnsel1").vw.setTop((int) (vwaa.get("paneltop1").vw.getHeight() + dip10));
// Two rows fill the height below the bar with 10dip gaps above, between and below them: at Scale 2
// and Height 720, (720 - 112 - 60) / 2 = 274.
vwaa.get("btnsel1").vw.setHeight((int) ((Height - vwaa.get("paneltop1").vw.getHeight() - 30.0 * dip) / 2.0));
vwaa.get("btnsel1").vw.setWidth((int) (vwaa.get("btnsel1").vw.getHeight() * 1.5));
// shrink the buttons when three of them don't fit across the screen
if (vwaa.get("btnsel1").vw.getWidth() * 3.0 > Width - 40.0 * dip) { 
// At Width 1280, 3 * 411 = 1233 exceeds 1200, so the width becomes 1280 / 3 - 26 = 400.67,
// truncated to 400.
vwaa.get("btnsel1").vw.setWidth((int) (Width / 3.0 - dip * 13.0));
};
// Spreads the leftover width over four equal gaps, (1280 - 1200) / 4 = 20 in the example; unshrunk
// buttons leave at least 10dip per gap, shrunk ones about 9.75dip, and this must follow the shrink
// check.
vwaa.get("btnsel1").vw.setLeft((int) ((Width - vwaa.get("btnsel1").vw.getWidth() * 3.0) / 4.0));
vwaa.get("btnsel2").vw.setTop(vwaa.get("btnsel1").vw.getTop());
vwaa.get("btnsel2").vw.setHeight(vwaa.get("btnsel1").vw.getHeight());
vwaa.get("btnsel2").vw.setWidth(vwaa.get("btnsel1").vw.getWidth());
// Each column's left is whole button-and-gap steps plus one gap: 400 + 40 = 440 here, and for
// btnsel3 800 + 60 = 860, ending 20 pixels from the right.
vwaa.get("btnsel2").vw.setLeft((int) (vwaa.get("btnsel1").vw.getWidth() + vwaa.get("btnsel1").vw.getLeft() * 2.0));
vwaa.get("btnsel3").vw.setTop(vwaa.get("btnsel1").vw.getTop());
vwaa.get("btnsel3").vw.setHeight(vwaa.get("btnsel1").vw.getHeight());
vwaa.get("btnsel3").vw.setWidth(vwaa.get("btnsel1").vw.getWidth());
vwaa.get("btnsel3").vw.setLeft((int) (vwaa.get("btnsel1").vw.getWidth() * 2.0 + vwaa.get("btnsel1").vw.getLeft() * 3.0));
// The second row starts 10dip below the first, 132 + 274 + 20 = 426 in the example, and reuses the
// first row's column lefts.
vwaa.get("btnsel4").vw.setTop((int) (vwaa.get("btnsel1").vw.getTop() + vwaa.get("btnsel1").vw.getHeight() + dip10));
vwaa.get("btnsel4").vw.setHeight(vwaa.get("btnsel1").vw.getHeight());
vwaa.get("btnsel4").vw.setWidth(vwaa.get("btnsel1").vw.getWidth());
vwaa.get("btnsel4").vw.setLeft(vwaa.get("btnsel1").vw.getLeft());
vwaa.get("btnsel5").vw.setTop(vwaa.get("btnsel4").vw.getTop());
vwaa.get("btnsel5").vw.setHeight(vwaa.get("btnsel1").vw.getHeight());
vwaa.get("btnsel5").vw.setWidth(vwaa.get("btnsel1").vw.getWidth());
vwaa.get("btnsel5").vw.setLeft(vwaa.get("btnsel2").vw.getLeft());
vwaa.get("btnsel6").vw.setTop(vwaa.get("btnsel4").vw.getTop());
vwaa.get("btnsel6").vw.setHeight(vwaa.get("btnsel1").vw.getHeight());
vwaa.get("btnsel6").vw.setWidth(vwaa.get("btnsel1").vw.getWidth());
vwaa.get("btnsel6").vw.setLeft(vwaa.get("btnsel3").vw.getLeft());
}
}
