/*
 * A seek bar drawn onto a panel that it creates inside a parent. _initialize stores the range,
 * colours and orientation, sets the value to the minimum and draws. _draw paints the line and knob
 * from _value. A touch turns the finger position back into a value, redraws, and calls the
 * module's named sub with that value as a string only when it changed. _setvalue redraws without
 * notifying.
 */
package bage.binoculars;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Seek bar drawn on its own panel: a line with a knob, minimum at the left or bottom end. Touching
 * or dragging moves the knob and raises <eventname>(value as String) on the module when the value
 * changes; SetValue moves it silently.
 */
public class mbvseekbar extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 private static HashMap<String, Method> htSubs;
public Common __c = null;
public Object _module = null;
public String _eventname = "";
public PanelWrapper _pnl = null;
public int _linewidth = 0;
public int _linecolor = 0;
public int _knobcolor = 0;
public boolean _horizontal = false;
public int _minvalue = 0;
public int _maxvalue = 0;
public boolean _showknob = false;
public int _value = 0;
public main _main = null;
public actcamera _actcamera = null;
public starter _starter = null;

private void innerInitialize(BA _ba) throws Exception {
  if (ba == null) {
    ba = new BA(_ba, this, htSubs, "bage.binoculars.mbvseekbar");
    if (htSubs == null) {
      ba.loadHtSubs(this.getClass());
      htSubs = ba.htSubs;
    }
    
  }
if (BA.isShellModeRuntimeCheck(ba)) 
      this.getClass().getMethod("_class_globals", bage.binoculars.mbvseekbar.class).invoke(this, new Object[] {null});
   else
            ba.raiseEvent2(null, true, "class_globals", false);
}

public String  _class_globals() throws Exception{
_module = new Object();
_eventname = "";
_pnl = new PanelWrapper();
_linewidth = 0;
_linecolor = 0;
_knobcolor = 0;
_horizontal = false;
_minvalue = 0;
_maxvalue = 0;
_showknob = false;
_value = 0;
return "";
}

public String  _initialize(BA _ba,PanelWrapper _parent,Object _module1,String _eventname1,int _left,int _top,int _width,int _height,int _linewidth1,int _linecolor1,int _knobcolor1,boolean _horizontal1,int _minvalue1,int _maxvalue1,boolean _showknob1) throws Exception{
innerInitialize(_ba);
_module = _module1;
_eventname = _eventname1;
_linewidth = _linewidth1;
_linecolor = _linecolor1;
_knobcolor = _knobcolor1;
_horizontal = _horizontal1;
_minvalue = _minvalue1;
_maxvalue = _maxvalue1;
_showknob = _showknob1;
// A new bar always starts at the minimum.
_value = _minvalue;
// The "pnl" event prefix routes the panel's touches to _pnl_touch.
_pnl.Initialize(ba,"pnl");
_parent.AddView(_pnl.getObject(),_left,_top,_width,_height);
_draw();
return "";
}

private float length() {
return _horizontal ? _pnl.getWidth() : _pnl.getHeight();
}

/**
 * Half the thickness across the bar, capped at three line widths; for a horizontal bar 300 by 40
 * with line width 5 that is min(20, 15) = 15.
 */
private float radius() {
return (float) Math.min((_horizontal ? _pnl.getHeight() : _pnl.getWidth())/2.0,_linewidth*3);
}

public String  _draw() throws Exception{
CanvasWrapper _cvs = new CanvasWrapper();
_cvs.Initialize(_pnl.getObject());
float _r = radius();
float _c = (_horizontal ? _pnl.getHeight() : _pnl.getWidth())/2f;
// The fraction of the range; it is 0 when max is not above min, which avoids a division by zero.
double _f = _maxvalue>_minvalue ? (_value-_minvalue)/(double)(_maxvalue-_minvalue) : 0;
// Distance of the knob from the low end of the line.
float _p = (float) (_r+_f*(length()-2*_r));
if (_horizontal) {
_cvs.DrawLine(_r,_c,length()-_r,_c,_linecolor,_linewidth);
if (_showknob) _cvs.DrawCircle(_p,_c,_r,_knobcolor,true,0);
} else {
_cvs.DrawLine(_c,_r,_c,length()-_r,_linecolor,_linewidth);
// A vertical bar measures from the bottom, so the knob's y is length minus p.
if (_showknob) _cvs.DrawCircle(_c,length()-_p,_r,_knobcolor,true,0);
}
_pnl.Invalidate();
return "";
}

public String  _setvalue(int _v) throws Exception{
_value = _v;
_draw();
return "";
}

public String  _pnl_touch(int _action,float _x,float _y) throws Exception{
float _r = radius();
// Flipping y makes the bottom of a vertical bar the minimum; every touch action, down, move or up,
// is handled the same way.
float _p = _horizontal ? _x : length()-_y;
// The fraction is clamped to 0..1, so touches past either end stop at the limits. With the numbers
// above, x = 150 gives (150 - 15) / 270 = 0.5 and the value 15, while x = 5 clamps to 0 and gives
// the minimum.
double _f = Math.max(0,Math.min(1,(_p-_r)/(length()-2*_r)));
int _v = (int) Math.round(_minvalue+_f*(_maxvalue-_minvalue));
// Skipping an unchanged value keeps a drag from raising the same value again.
if (_v==_value) return "";
_setvalue(_v);
__c.CallSubNew2(ba,_module,_eventname,BA.NumberToString(_v));
return "";
}

@Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
