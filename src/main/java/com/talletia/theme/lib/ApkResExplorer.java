/*
 * Gives the host access to another installed package's resources, assets and, when the signatures
 * match, its classes, all looked up by name. getInstance keeps one shared explorer and replaces it
 * whenever a different package is asked for. The constructor builds a package context whose
 * Resources serve every getter through getResourceId. A name missing from the package resolves to
 * identifier 0: findViewByIdName turns that into null, while the other getters pass it to
 * Resources and so raise its not-found exception. getClassInstance and callMethod pick the first
 * public constructor or method whose parameters accept the given arguments, as judged by takes.
 */
package com.talletia.theme.lib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 
 * @ClassName: ApkResExplorer
 * @Description: 这个类主要是用来加载外题的apk的资源的，
 *               传入一个包名创建这个类，然后就可以。
 * 
 */
public class ApkResExplorer {

    private static final String TAG = "LoaderApkRes";

    private static final String DEFAULT_FONT_PATH = "fonts/ThemeFont.ttf";
    /**
     * Static and written by every constructor, so getResourceId looks names up under the package
     * of the most recently built explorer. getInstance compares against it to decide whether the
     * cached explorer still fits.
     */
    private static String mRemotePackageName;

    /**
     * Cached explorer handed out by getInstance; it holds at most one package at a time.
     */
    private static ApkResExplorer mExplorer = null;
    private Context mRemoteContext;
    private Resources mRemoteRes;

    // 参数一定要是hostContext，否则加载错误
    public ApkResExplorer(Context hostCtx, String apkPackage)
            throws PackageManager.NameNotFoundException {

        mRemotePackageName = apkPackage;
        // create remote context; its code is loaded only from a package signed with the
        // launcher's own key, any other package gives its resources and assets alone
        int flags = hostCtx.getPackageManager().checkSignatures(hostCtx.getPackageName(),
                apkPackage) == PackageManager.SIGNATURE_MATCH
                ? Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY : 0;
        mRemoteContext = hostCtx.createPackageContext(apkPackage, flags);
        mRemoteRes = mRemoteContext.getResources();

        Log.i(TAG, "mRemotePackageName=" + mRemotePackageName
                + ", mRemoteContext=" + mRemoteContext + ",mRemoteRes="
                + mRemoteRes);
    }

    public static ApkResExplorer getInstance(Context hostCtx, String apkPackage)
            throws PackageManager.NameNotFoundException {
        // A new explorer is built on first use or when the package differs, so asking for A, A,
        // then B creates two explorers. If the constructor throws, the cache stays empty and the
        // next call tries again.
        if (mExplorer == null || !apkPackage.equals(mRemotePackageName)) {
            mRemotePackageName = null;
            mExplorer = null;
            mExplorer = new ApkResExplorer(hostCtx, apkPackage);
        }

        return mExplorer;
    }

    private int getResourceId(String name, String defType) {

        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        return mRemoteRes.getIdentifier(name, defType, mRemotePackageName);
    }

    public View inflateView(String layoutName, ViewGroup root,
            boolean attachToRoot) {
        Log.i(TAG, "Enter inflateView 000");
        // The inflater comes from the package context, so the layout and the resources it refers
        // to are read from that package.
        LayoutInflater inflater = (LayoutInflater) mRemoteContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutID = getResourceId(layoutName, "layout");
        return inflater.inflate(layoutID, root, attachToRoot);
    }

    public View findViewByIdName(View root, String idName) {

        int id = getResourceId(idName, "id");
        // An id of 0 means no such id name exists, which is reported as null instead of searching
        // the view tree.
        if (id > 0) {
            return root.findViewById(id);
        } else {
            return null;
        }
    }

    public Drawable getDrawable(String drawableName) {

        int id = getResourceId(drawableName, "drawable");
        return mRemoteRes.getDrawable(id);
    }

    public String getString(String strName) {

        int strID = getResourceId(strName, "string");
        return mRemoteRes.getString(strID);
    }

    public float getDimension(String dimName) {

        int dimId = getResourceId(dimName, "dimen");
        return mRemoteRes.getDimension(dimId);
    }

    public String[] getStringArray(String arrayName) {

        int arrayId = getResourceId(arrayName, "array");
        return mRemoteRes.getStringArray(arrayId);
    }

    public int[] getIntArray(String arrayName) {
        int arrayId = getResourceId(arrayName, "array");
        return mRemoteRes.getIntArray(arrayId);
    }

    public int getColor(String colorName) {

        int colorId = getResourceId(colorName, "color");
        return mRemoteRes.getColor(colorId);
    }

    public int getInteger(String intName) {

        int id = getResourceId(intName, "integer");
        return mRemoteRes.getInteger(id);
    }

    public InputStream openRawResources(String name, String type) {
        // type is passed as the resource type name, for example raw, so any type can be opened as
        // a stream.
        int id = getResourceId(name, type);
        return mRemoteRes.openRawResource(id);
    }

    public InputStream openRawDrawable(String name) {
        int id = getResourceId(name, "drawable");
        return mRemoteRes.openRawResource(id);
    }

    public Typeface getTypeface() {
        return getTypeface(DEFAULT_FONT_PATH);
    }

    public Typeface getTypeface(String fontPath) {
        // The font is read from the package's own assets; the no-argument overload uses
        // DEFAULT_FONT_PATH.
        return Typeface.createFromAsset(mRemoteContext.getAssets(), fontPath);
    }

    private Class<?> loadClass(String className) {
        Class<?> loadedClass = null;
        try {
            // A class that cannot be found is logged and returned as null.
            loadedClass = mRemoteContext.getClassLoader().loadClass(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return loadedClass;
    }

    public Object getClassInstance(String className, Object... args) {
        Object object = null;
        if (null != className) {
            try {
                Class<?> classObject = loadClass(className);
                // Only public constructors are considered; the first one that takes accepts is
                // used, and if none fit the result stays null.
                for (Constructor<?> con : classObject.getConstructors()) {
                    if (takes(con.getParameterTypes(), args)) {
                        object = con.newInstance(args);
                        break;
                    }
                }

                Log.i(TAG, "this is reflator object=" + object);
            } catch (Throwable e) {
                Log.i(TAG, "craeteLockScreen111 :" + e);
                Log.i(TAG, "this is reflatore error");
            }
        }

        return object;
    }

    /**
     * Returns true when the method was found and returned normally.
     */
    public boolean callMethod(Object object, String methodName,
            Object... args) {
        Class<?> classObject = object.getClass();

        Method method = null;
        // Public methods, inherited ones included, are searched; the invoked method's return value
        // is discarded.
        for (Method m : classObject.getMethods()) {
            if (m.getName().equals(methodName)
                    && takes(m.getParameterTypes(), args)) {
                method = m;
                break;
            }
        }

        if (null != method) {
            try {
                method.invoke(object, args);
                return true;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Whether a constructor or method declared with types takes args: each argument is an
     * instance of its parameter's type (a subclass, or the box of a primitive, included).
     */
    private static boolean takes(Class<?>[] types, Object[] args) {
        // Because counts must match exactly, a varargs method matches only when its array is
        // passed as the single argument.
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // a primitive's box is the class of a new array's element, for example Integer for int
            Class<?> type = types[i].isPrimitive()
                    ? Array.get(Array.newInstance(types[i], 1), 0).getClass() : types[i];
            // isInstance(null) is false, so a null argument never matches any parameter, primitive
            // or not.
            if (!type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
