/*
 * Base for animations that move the icons in a root view group between the desktop and edit mode.
 * Subclasses implement both directions.
 */
package com.talletia.milauncher;

import android.view.ViewGroup;

public abstract class AbsMenuEditAnimation {

    final String TAG  = "MenuEditAnimation";
    protected ViewGroup rootView = null;

    public AbsMenuEditAnimation(ViewGroup rootView){
        this.rootView = rootView;
    }


    /**
     * 该方法控制，图标从桌面开启编辑模式中 的动画
     */
    public abstract void viewOutScreen(int animationSteps);
    
    /**
     * 该方法控制，图标从编辑模式中 进入到桌面的动画
     */
    public abstract void viewInScreen(int animationSteps);
    
}
