/*
 * Turns a popup menu's seek bar and checkbox into wallpaper blur settings on the launcher.
 * Dragging the bar scales its progress to a 0–255 alpha and applies it live. Releasing the bar
 * scales it the same way and saves the value through BlurUtils. Toggling the checkbox both applies
 * and saves whether blur is on.
 */
package com.talletia.menu;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.android.launcher2.Launcher;
import com.common.BlurUtils;
import com.common.LogMi;

public class MiSeekMenuChangeListener implements
 SeekBar.OnSeekBarChangeListener,CompoundButton.OnCheckedChangeListener{
  private Launcher mLauncher;
  private MiPopupMenu mPopMenu ;
  private static final String TAG = "MiSeekMenuChangeListener";
  public MiSeekMenuChangeListener(Launcher launcher,MiPopupMenu popMenu){
	  mLauncher= launcher;
	  mPopMenu=popMenu;
  }
@Override
public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Float math keeps the fraction, so progress 50 of a max of 100 gives alpha 127.
    int currentAlpha = (int)(progress * 255f / mPopMenu.getSeekBarMaxValue());
    mLauncher.setBlurPaintAlpha(currentAlpha);
    LogMi.i(TAG, "MiSeekMenuChangeListener onProgressChanged current alpha="+currentAlpha);
}
@Override
public void onStartTrackingTouch(SeekBar seekBar) {

}
@Override
public void onStopTrackingTouch(SeekBar seekBar) {
    int alphaValue = (int)(seekBar.getProgress() * 255f / mPopMenu.getSeekBarMaxValue());
    // 把当前透明值写到文件里 
    BlurUtils.writeAlphaBlurWallpaper(mLauncher, alphaValue);
    LogMi.i(TAG, " MiSeekMenuChangeListener onStopTrackingTouch ");
}
@Override
public void onCheckedChanged(CompoundButton buttonView, boolean blur) {
    mLauncher.setNeedBlurWallpaper(blur);
    BlurUtils.writeNeedBlurWallpaper(mLauncher, blur);
    
}
}
