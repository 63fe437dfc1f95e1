/*
 * Chooses the edit-mode animation from the installed versionName of the launcher package. One
 * version name gives MenuEditAnimation220, another gives MiNavigationAnimation, and any other name
 * gives null.
 */
package com.talletia.milauncher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

public class FactoryAnimation {
 public static int   TYPE_MI_22;
 public static int TYPE_MI_23;
 public FactoryAnimation() {}
 
 public static AbsMenuEditAnimation createAnimation(Context ctx, ViewGroup root)
 {
   String versionName = null;
   try {
     versionName= ctx.getPackageManager().getPackageInfo("com.talletia.milauncher", 0).versionName;
   } catch (PackageManager.NameNotFoundException e) {
     e.printStackTrace();
   }
 
   if ("Mifavor2.2".equals(versionName)) {
     return new MenuEditAnimation220(ctx, root);
   }
   else if ("Mifavor2.3".equals(versionName)) {
     return new MiNavigationAnimation(root);
   }

   // This null is also returned when the package lookup fails and versionName stays null, so
   // callers must handle a null result.
   return null;

 }
 
}
