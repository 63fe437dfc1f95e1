/*
 * Plays a vibration pattern read from the first ".htxt" file in a per-type directory under a fixed
 * system path. The constructor picks the directory by type index and lists the matching files
 * once. Isvalid reports whether any were found. playPattern reads the file as comma- or
 * space-separated numbers, turns them into bytes and passes them to a Vibrator method named
 * vibrateEx, found by reflection. Reflection failures only print a stack trace and are otherwise
 * swallowed.
 */
package com.talletia.vibrator;

import android.content.Context;
import android.os.Vibrator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VibratorEx {
    /**
     * Each TYPE value is an index into s_DemoPath, in the same order.
     */
    public static final int TYPE_CLICK = 0;
    public static final int TYPE_SLIDE = 1;
    public static final int TYPE_MOVE  = 2;
    public static final int TYPE_EFFECT = 3;
    public static final int TYPE_REAL = 4;
    
    public static final String EXTEND_CONIFG_PATH = "/system/etc/custom_config/app";
    protected static final String HAPTIC_BASE_PATH = EXTEND_CONIFG_PATH+"/Launcher/haptic";
    protected static final String[] s_DemoPath = {HAPTIC_BASE_PATH + "/click",
       HAPTIC_BASE_PATH + "/slide" ,
       HAPTIC_BASE_PATH + "/move",
       HAPTIC_BASE_PATH + "/effect",
       HAPTIC_BASE_PATH + "/real",};
    
    
    
    private Vibrator mVibrator;  
    private String mPath;
    private String []mPatternList;        
    /**
     * A type outside 0 to 4 throws ArrayIndexOutOfBoundsException here.
     */
    public VibratorEx(Context context,int type){
        mPath = s_DemoPath[type];
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);  
        refreshList();
    }
    /**
     * Hidden files are skipped and the extension check ignores case. If the directory is absent,
     * mPatternList keeps its previous value, which is null on the first call. File.list itself
     * returns null when the path is not a readable directory.
     */
    protected void refreshList(){
        FilenameFilter filter = new FilenameFilter(){
        @Override
        public boolean accept(File dir, String filename){
            return (!filename.startsWith(".")) &&
                filename.toLowerCase().endsWith(".htxt");
            } 
        };
        File dir = new File(mPath);
    
        if (dir.exists()) {
            mPatternList = dir.list(filter);
        } 
    }
    /**
     * playPattern reads element 0 without checks, so this must be true before calling it.
     */
    public boolean Isvalid(){   
        return (mPatternList != null && mPatternList.length > 0);
    }
    public void playPattern(){
        // File.list gives no ordering guarantee, so which file counts as first depends on the file
        // system.
        String pattern = getStringFromPatternFile(mPath+"/"+mPatternList[0]);
        byte[] dataPattern = getByteArrayFromString(pattern);
        try {
            // The method is looked up on every call. If the file produced no values, dataPattern
            // is null and is passed on as a null argument.
            Method method = Vibrator.class.getMethod("vibrateEx", byte[].class);
            method.invoke(mVibrator, dataPattern);

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }  
    }
    private void playPattern(String path) {  
        String pattern = getStringFromPatternFile(path);
        byte[] dataPattern = getByteArrayFromString(pattern);
        try {
            Method method = Vibrator.class.getMethod("vibrateEx", byte[].class);
            method.invoke(mVibrator, dataPattern);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }  
    }

    /**
     * Keeps integers from -127 to 255 and casts them to byte, so 200 becomes -56. At most 1000 are
     * kept. Example: "200, 10" becomes "200  10", which splits into "200", "" and "10"; the empty
     * token fails parsing and is ignored, giving {-56, 10}. Returns null when nothing parses.
     */
    private byte[] getByteArrayFromString(String pattern) {
        byte[] dataPattern;
        byte[] data = new byte[1000];
        int count = 0;
    
        if (pattern != null) {
            for (String num : pattern.replace(',', ' ').split(" ")) {
                try {
                    int value = Integer.parseInt(num);
                    if ((value < -127) ||
                        (value > 255)) {
                        continue;
                    }
                    if (count < 1000)
                        data[count++] = (byte)value;
                }
                catch (NumberFormatException e) {
                }
            }
        }
        
        // Copies only the filled prefix, so the result length equals the number of accepted
        // values.
        if (count > 0) {
            dataPattern = new byte[count];
            for (int j = 0; j < count; j++) {
                dataPattern[j] = data[j];
            }
        }
        else {
            dataPattern = null;
        }
        return dataPattern;
    }
    
    /**
     * Returns "" for a null path, an unreadable file or no usable values. Values are stored as
     * bytes first and written back unsigned, so -56 is written as "200" and 128 stays "128". That
     * keeps each inside the range getByteArrayFromString accepts.
     */
    private String getStringFromPatternFile(String path) {
        File file = null;
        BufferedReader reader = null;
        byte[] patternData = new byte[1000];
        StringBuilder stringPattern = new StringBuilder();
        int len = 0;
    
        if (path != null) {
            file = new File(path);
            try {
                // A missing file raises FileNotFoundException, an IOException, so it is printed
                // below and the method returns "".
                reader =  new BufferedReader(new FileReader(file));
                String line;
                // Values from all lines are joined in reading order, sharing the one 1000-value
                // limit.
                while ((line = reader.readLine()) != null) {
                    for (String num : line.replace(',', ' ').split(" ")) {
                        try {
                            int value = Integer.parseInt(num);
                            if ((value < -127)  ||
                                (value > 255) ){
                                continue;
                            }
                            if (len < 1000) {
                                patternData[len++] = (byte)value;
                            }
                        }
                        catch (NumberFormatException e) {
                        }
                    }
                }    
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // reader stays null when opening failed, so there is nothing to close then.
                if(reader!=null){
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                stringPattern.append(patternData[i] & 0xff);
                if (i != len - 1) {
                    stringPattern.append(", ");
                }
           }
       }
     return stringPattern.toString();
    }
}
