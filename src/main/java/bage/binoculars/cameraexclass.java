/*
 * Opens one device camera, shows its preview in a SurfaceView added to the caller's panel, and
 * reports back through events posted to the target. _initialize must run first: it picks the
 * camera, takes a copy of its parameters and adds the surface, and Ready is posted only when the
 * camera fails to open or once the surface exists. The setters change only that held parameters
 * object until _commitparameters pushes it to the camera. _startpreview, _takepicture and
 * _commitparameters need an open camera. _release frees the camera and removes the surface, after
 * which _initialize can run again.
 */
package bage.binoculars;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Opens an android.hardware.Camera, shows its preview in a SurfaceView filling a panel and holds its
 * parameters until CommitParameters. Raises <event>_Ready(success) and <event>_PictureTaken(jpeg) on
 * the target, posted.
 */
public class cameraexclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 /**
  * Shared by every instance; filled from the class the first time any instance runs
  * innerInitialize.
  */
 private static HashMap<String, Method> htSubs;
public Common __c = null;
public Object _target = null;
public String _event = "";
public boolean _front = false;
public main _main = null;
public actcamera _actcamera = null;
public starter _starter = null;
/**
 * Null before _initialize, when no camera could be opened, and after _release.
 */
private Camera camera;
private Camera.Parameters parameters;
private SurfaceView sv;
/**
 * True only after setPreviewDisplay succeeded for the current surface; it gates _startpreview and
 * is cleared by _release.
 */
private boolean displaySet;

/**
 * Builds this instance's BA once, loads the sub table once per class, then runs _class_globals, by
 * reflection in shell mode and through raiseEvent2 otherwise.
 */
private void innerInitialize(BA _ba) throws Exception {
  if (ba == null) {
    ba = new BA(_ba, this, htSubs, "bage.binoculars.cameraexclass");
    if (htSubs == null) {
      ba.loadHtSubs(this.getClass());
      htSubs = ba.htSubs;
    }
    
  }
if (BA.isShellModeRuntimeCheck(ba)) 
      this.getClass().getMethod("_class_globals", bage.binoculars.cameraexclass.class).invoke(this, new Object[] {null});
   else
            ba.raiseEvent2(null, true, "class_globals", false);
}

public String  _class_globals() throws Exception{
_target = new Object();
_event = "";
_front = false;
return "";
}

/**
 * Camera.open throws a RuntimeException when the camera is busy or fails; turning that into null
 * lets _initialize answer with Ready(false) instead of throwing.
 */
private static Camera open(int id) {
try { return Camera.open(id); } catch (RuntimeException e) { return null; }
}

public String  _initialize(BA _ba,PanelWrapper _panel,boolean _front1,Object _target1,String _event1) throws Exception{
innerInitialize(_ba);
_target = _target1;
_event = _event1;
// The first camera on the asked side, else the first camera there is.
int id = -1;
Camera.CameraInfo info = new Camera.CameraInfo();
// Example with camera 0 at the back and camera 1 at the front, asking for the front: i=0 sets id 0
// as the fallback, and i=1 matches, takes id 1 and stops. With back cameras only, id stays 0 and
// _front ends false. With no cameras, id stays -1.
for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
Camera.getCameraInfo(i, info);
boolean f = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
if (id == -1 || f == _front1) { id = i; _front = f; }
if (f == _front1) break;
}
// On failure only Ready(false) is posted: no surface is added and parameters keep their earlier
// value.
if (id == -1 || (camera = open(id)) == null) {
__c.CallSubDelayed2(ba,_target,_event+"_Ready",false);
return "";
}
parameters = camera.getParameters();
sv = new SurfaceView(_panel.getObject().getContext());
// Ready comes from surfaceCreated, so its flag tells whether the preview display could be bound; a
// failed setPreviewDisplay posts Ready(false).
sv.getHolder().addCallback(new SurfaceHolder.Callback() {
public void surfaceCreated(SurfaceHolder holder) {
try {
camera.setPreviewDisplay(holder);
displaySet = true;
} catch (Exception e) {}
__c.CallSubDelayed2(ba,_target,_event+"_Ready",displaySet);
}
public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
public void surfaceDestroyed(SurfaceHolder holder) {}
});
// The panel's size is read now, so the surface keeps that size if the panel is resized later.
_panel.AddView(sv,0,0,_panel.getWidth(),_panel.getHeight());
return "";
}

public String  _startpreview() throws Exception{
// A reopened camera starts once its surface is there (Ready).
if (displaySet) camera.startPreview();
return "";
}

public String  _release() throws Exception{
if (camera != null) {
// The preview is stopped before the release, and camera is nulled so a second _release skips this
// block.
camera.stopPreview();
camera.release();
camera = null;
}
// The surface is detached from the view it was added to, so a later _initialize adds a fresh one.
if (sv != null) {
((ViewGroup) sv.getParent()).removeView(sv);
sv = null;
}
displaySet = false;
return "";
}

public String  _takepicture() throws Exception{
// Only the JPEG callback is given; the bytes are posted unchanged as <event>_PictureTaken.
// Android's camera stops the preview after a picture, so the caller must start it again.
camera.takePicture(null, null, new Camera.PictureCallback() {
public void onPictureTaken(byte[] data, Camera c) {
__c.CallSubDelayed2(ba,_target,_event+"_PictureTaken",data);
}
});
return "";
}

public String  _setcontinuousautofocus() throws Exception{
// The supported list may be null; then, as when the mode is missing, the current focus mode stays.
java.util.List<String> modes = parameters.getSupportedFocusModes();
if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
return "";
}

public String  _setjpegquality(int _quality) throws Exception{
// The value is not checked here and takes effect only after _commitparameters.
parameters.setJpegQuality(_quality);
return "";
}

public boolean  _iszoomsupported() throws Exception{
return parameters.isZoomSupported();
}

public int  _getmaxzoom() throws Exception{
return parameters.getMaxZoom();
}

public int  _getzoom() throws Exception{
return parameters.getZoom();
}

public String  _setzoom(int _zoom) throws Exception{
// Not range-checked here; the camera accepts 0 to _getmaxzoom. It applies only after
// _commitparameters.
parameters.setZoom(_zoom);
return "";
}

/**
 * Always returns an initialized size, which stays 0 by 0 when the parameters report no preview
 * size.
 */
public _camerasize  _getpreviewsize() throws Exception{
_camerasize _size = new _camerasize();
_size.Initialize();
Camera.Size s = parameters.getPreviewSize();
if (s != null) {
_size.Width = s.width;
_size.Height = s.height;
}
return _size;
}

public List  _getsupportedcoloreffects() throws Exception{
List _lst = new List();
java.util.List<String> effects = parameters.getSupportedColorEffects();
// When the camera reports no effects, the returned List is left without a backing list.
if (effects != null) _lst.setObject(new ArrayList<Object>(effects));
return _lst;
}

public String  _setcoloreffect(String _effect) throws Exception{
parameters.setColorEffect(_effect);
return "";
}

public String  _commitparameters() throws Exception{
// Pushes every held change at once; until this runs, the setters have no effect on the camera.
camera.setParameters(parameters);
return "";
}

@Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

/**
 * A preview size in pixels.
 */
public static class _camerasize{
/**
 * Set by Initialize; _getpreviewsize always calls it before returning.
 */
public boolean IsInitialized;
public int Width;
public int Height;
public void Initialize() {
IsInitialized = true;
Width = 0;
Height = 0;
}}
}
