/*
 * Declares what a view group must expose to be passed as the target of
 * TransitionEffect.performSecTransition: its scroll position, cycling and border queries,
 * per-child alpha, and drawing one child.
 */
package com.talletia.ui.lib;

import android.graphics.Canvas;

public interface EffectViewGroup {
  //获取上层水平选择的位置
  public abstract int getCurrScrollX();
  //获取前选择的位置
  public abstract int getCurrScrollY();
  //根据某个效果方面是否可以循环滑动
  public abstract boolean canCycleScreen();
  //更新元素的数据
  public abstract void setChildAlpha(int index, float alpha);
  //某个效果方面下是否可以循环滑动
  public abstract boolean isCurrentScreenCycle(int effect, boolean flag);
  //是否是边界上类似左边界与上下边界的限制
  public abstract boolean isBorderScreenDrawing(boolean flag);
  //ViewGroup 的成员函数  绘制效果
  public abstract boolean drawChild(Canvas canvas, int index, long drawingTime);
}
