/*
 * Implements a button-like panel that paints a rounded black background with a 2dip border,
 * switches the border colour while pressed and raises a Click event on release. _initialize must
 * run first: it builds the BA context, resets the fields through class_globals and sets the
 * colours and sizes used for painting. _designercreateview puts the panel where a designer
 * placeholder stood, _addimage centres a bitmap in it, and _pnlbase_touch repaints and forwards
 * the click to the callback object.
 */
package bage.binoculars;

import android.view.MotionEvent;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.AB.ABExtDrawing.ABExtDrawing;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pnlview extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 /**
  * Sub lookup table shared by all instances; the first instance to initialize fills it and later
  * ones reuse it.
  */
 private static HashMap<String, Method> htSubs;
public Common __c = null;
public Object _callback = null;
public String _eventname = "";
public PanelWrapper _pnlbase = null;
public ImageViewWrapper _img = null;
public double _borderwidth = 0;
public int _panelbackground = 0;
public int _bordercolorup = 0;
public int _bordercolordown = 0;
public double _borderradius = 0;
public main _main = null;
public actcamera _actcamera = null;
public starter _starter = null;

/**
 * Creates this instance's BA only once, then runs _class_globals either by reflection in shell
 * mode or as an event, which gives fresh panel and image wrappers.
 */
private void innerInitialize(BA _ba) throws Exception {
  if (ba == null) {
    ba = new BA(_ba, this, htSubs, "bage.binoculars.pnlview");
    if (htSubs == null) {
      ba.loadHtSubs(this.getClass());
      htSubs = ba.htSubs;
    }
    
  }
if (BA.isShellModeRuntimeCheck(ba)) 
      this.getClass().getMethod("_class_globals", bage.binoculars.pnlview.class).invoke(this, new Object[] {null});
   else
            ba.raiseEvent2(null, true, "class_globals", false);
}

public String  _addimage(String _dir,String _file) throws Exception{
CanvasWrapper.BitmapWrapper _bw = null;
int _margin = 0;
int _cw = 0;
int _ch = 0;
int _w = 0;
int _h = 0;
_margin = __c.DipToCurrent((int) (10));
_bw = __c.LoadBitmap(_dir,_file);
_img.Initialize(ba,"");
_img.setBitmap(_bw.getObject());
_w = _bw.getWidth();
_h = _bw.getHeight();
// image fills the panel width minus a margin on each side, keeping the bitmap's aspect ratio
_cw = (int) ((_pnlbase.getWidth()-_margin*2));
// The double division keeps the ratio exact: a 400 x 200 bitmap gives 260 * 0.5 = 130, which in a
// 200 pixel tall panel sits at top (200 - 130) / 2 = 35.
_ch = (int) (_cw*(_h/(double)_w));
_img.setGravity(__c.Gravity.FILL);
_pnlbase.AddView(_img.getObject(),_margin,(int) ((_pnlbase.getHeight()-_ch)/(double)2),_cw,_ch);
_drawup();
return "";
}

public PanelWrapper  _asview() throws Exception{
return _pnlbase;
}

public String  _class_globals() throws Exception{
_callback = new Object();
_eventname = "";
_pnlbase = new PanelWrapper();
_img = new ImageViewWrapper();
_borderwidth = 0d;
_panelbackground = 0;
_bordercolorup = 0;
_bordercolordown = 0;
_borderradius = 0d;
return "";
}

public String  _designercreateview(PanelWrapper _base,LabelWrapper _lbl,Map _props) throws Exception{
Reflection _r = null;
PanelWrapper _parent = null;
_r = new Reflection();
_r.Target = (Object)(_base.getObject());
// replace the designer's placeholder panel with this view inside the same parent
_parent = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),(ViewGroup) _r.RunMethod("getParent"));
_base.RemoveView();
_parent.AddView(_pnlbase.getObject(),_base.getLeft(),_base.getTop(),_base.getWidth(),_base.getHeight());
return "";
}

public String  _drawdown() throws Exception{
CanvasWrapper _c1 = null;
CanvasWrapper.RectWrapper _rect = null;
_c1 = new CanvasWrapper();
_c1.Initialize(_pnlbase.getObject());
_rect = new CanvasWrapper.RectWrapper();
_rect.Initialize((int) (0),(int) (0),_pnlbase.getWidth(),_pnlbase.getHeight());
// Fill first, then stroke the border over it so the outline stays visible; only the border colour
// differs from _drawup.
_drawroundedrectangle(_c1,_rect,(float) (_borderradius),(float) (_borderradius),_panelbackground,__c.True,(float) (_borderwidth));
_drawroundedrectangle(_c1,_rect,(float) (_borderradius),(float) (_borderradius),_bordercolordown,__c.False,(float) (_borderwidth));
_pnlbase.Invalidate();
return "";
}

public String  _drawroundedrectangle(CanvasWrapper _c1,CanvasWrapper.RectWrapper _rect,float _rx,float _ry,int _color,boolean _filled,float _stroke) throws Exception{
ABExtDrawing.ABRectF _r = null;
ABExtDrawing.ABPaint _p = null;
ABExtDrawing _e = null;
_e = new ABExtDrawing();
_r = new ABExtDrawing.ABRectF();
_p = new ABExtDrawing.ABPaint();
_r.Initialize(_rect.getLeft(),_rect.getTop(),_rect.getRight(),_rect.getBottom());
_p.Initialize();
_p.SetStrokeWidth(_stroke);
_p.SetColor(_color);
// Style 0 is chosen for a filled shape and 1 for an outline; the stroke width matters only for the
// outline.
if (_filled) { 
_p.SetStyle(0);}
else {
_p.SetStyle(1);};
_e.drawRoundRect(_c1,_r,_rx,_ry,_p);
return "";
}

public String  _drawup() throws Exception{
CanvasWrapper _c1 = null;
CanvasWrapper.RectWrapper _rect = null;
_c1 = new CanvasWrapper();
_c1.Initialize(_pnlbase.getObject());
_rect = new CanvasWrapper.RectWrapper();
_rect.Initialize((int) (0),(int) (0),_pnlbase.getWidth(),_pnlbase.getHeight());
_drawroundedrectangle(_c1,_rect,(float) (_borderradius),(float) (_borderradius),_panelbackground,__c.True,(float) (_borderwidth));
_drawroundedrectangle(_c1,_rect,(float) (_borderradius),(float) (_borderradius),_bordercolorup,__c.False,(float) (_borderwidth));
_pnlbase.Invalidate();
return "";
}

public String  _initialize(BA _ba,Object _callback1,String _eventname1) throws Exception{
innerInitialize(_ba);
_eventname = _eventname1;
_callback = _callback1;
_pnlbase.Initialize(ba,"PnlBase");
// Converted from dip here, so border width and radius are already in pixels when drawing.
_borderwidth = __c.DipToCurrent((int) (2));
_panelbackground = __c.Colors.Black;
_bordercolorup = __c.Colors.RGB((int) (116),(int) (116),(int) (116));
_bordercolordown = __c.Colors.RGB((int) (85),(int) (255),(int) (26));
_borderradius = __c.DipToCurrent((int) (15));
return "";
}

/**
 * Down paints the pressed border; up restores the normal one and calls the callback's
 * <eventname>_Click only when that sub exists.
 */
public String  _pnlbase_touch(int _action,float _x,float _y) throws Exception{
if (_action==MotionEvent.ACTION_DOWN) { 
_drawdown();};
if (_action==MotionEvent.ACTION_UP) { 
_drawup();
if (__c.SubExists(ba,_callback,_eventname+"_Click")) { 
__c.CallSubNew(ba,_callback,_eventname+"_Click");};};
return "";
}

@Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and returns SubNotFound, so this delegate handles no sub itself.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
