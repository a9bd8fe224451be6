/*
 * Connects MainActivity's view fields to the views of its inflated layout and releases them again.
 * bind runs a fixed sequence of pairs: look up a view by its resource id in the source, then cast
 * it to the field's declared type and store it on the target. unbind sets the same 22 fields back
 * to null. MainActivity calls ButterKnife.bind(this) right after setContentView, so every id must
 * already be present in the inflated setting screen layout when bind runs.
 */
package com.brimerix.iZipLock;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides where views are searched; for an activity target the source is the activity
   * itself. Each lookup is required, so a layout missing any of these ids stops binding with an
   * error that names the quoted field. The quoted text only feeds that message. Fields are filled
   * top to bottom, so a failure leaves earlier fields set and later ones untouched.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the view to the field's type, for example FloatingActionButton for
    // btClock, so a view of the wrong class fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.imgPreview, "field 'imgPreview'");
    target.imgPreview = finder.castView(view, R.id.imgPreview, "field 'imgPreview'");
    view = finder.findRequiredView(source, R.id.relativeLayout11, "field 'relativeLayout11'");
    target.relativeLayout11 = finder.castView(view, R.id.relativeLayout11, "field 'relativeLayout11'");
    view = finder.findRequiredView(source, R.id.digitalClock1, "field 'digitalClock1'");
    target.digitalClock1 = finder.castView(view, R.id.digitalClock1, "field 'digitalClock1'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.betry, "field 'betry'");
    target.betry = finder.castView(view, R.id.betry, "field 'betry'");
    view = finder.findRequiredView(source, R.id.relativeLayout10, "field 'relativeLayout10'");
    target.relativeLayout10 = finder.castView(view, R.id.relativeLayout10, "field 'relativeLayout10'");
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.imgMockup, "field 'imgMockup'");
    target.imgMockup = finder.castView(view, R.id.imgMockup, "field 'imgMockup'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.bt_clock, "field 'btClock'");
    target.btClock = finder.castView(view, R.id.bt_clock, "field 'btClock'");
    view = finder.findRequiredView(source, R.id.bt_sound, "field 'btSound'");
    target.btSound = finder.castView(view, R.id.bt_sound, "field 'btSound'");
    view = finder.findRequiredView(source, R.id.bt_vibrate, "field 'btVibrate'");
    target.btVibrate = finder.castView(view, R.id.bt_vibrate, "field 'btVibrate'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.lt_image, "field 'ltImage'");
    target.ltImage = finder.castView(view, R.id.lt_image, "field 'ltImage'");
    view = finder.findRequiredView(source, R.id.viewScore, "field 'viewScore'");
    target.viewScore = finder.castView(view, R.id.viewScore, "field 'viewScore'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.relativeLayout1, "field 'relativeLayout1'");
    target.relativeLayout1 = finder.castView(view, R.id.relativeLayout1, "field 'relativeLayout1'");
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
    view = finder.findRequiredView(source, R.id.bt_det, "field 'btDet'");
    target.btDet = finder.castView(view, R.id.bt_det, "field 'btDet'");
    view = finder.findRequiredView(source, R.id.btLock, "field 'btLock'");
    target.btLock = finder.castView(view, R.id.btLock, "field 'btLock'");
    view = finder.findRequiredView(source, R.id.bt_ok, "field 'btOk'");
    target.btOk = finder.castView(view, R.id.bt_ok, "field 'btOk'");
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
  }

  /**
   * Clears every reference that bind assigned, so the target stops holding the views; the target
   * must not use these fields after this call.
   */
  @Override public void unbind(T target) {
    target.imgPreview = null;
    target.relativeLayout11 = null;
    target.digitalClock1 = null;
    target.date = null;
    target.betry = null;
    target.relativeLayout10 = null;
    target.ll1 = null;
    target.imgMockup = null;
    target.textView = null;
    target.btClock = null;
    target.btSound = null;
    target.btVibrate = null;
    target.linearLayout = null;
    target.ltImage = null;
    target.viewScore = null;
    target.imageView = null;
    target.relativeLayout1 = null;
    target.adView = null;
    target.btDet = null;
    target.btLock = null;
    target.btOk = null;
    target.ll2 = null;
  }
}
