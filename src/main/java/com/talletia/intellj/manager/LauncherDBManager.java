/*
 * Reads launcher rows through a content provider and turns each row into a FavoriteInfo. Each
 * public load method passes a table URI and a filter to query. query opens a cursor, picks a
 * parser by comparing the URI with the favorites constant, and closes the cursor whatever the
 * outcome. Favorites rows store a serialized intent, which is parsed with Intent.parseUri; apps
 * rows store a "package/class" string, which is split on the slash. If an exception leaves the
 * query or a parser, it is printed and the method returns null instead of a list.
 */
package com.talletia.intellj.manager;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.common.LogMi;
import com.common.StringUtils;
import com.talletia.intellj.datatype.FavoriteInfo;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class LauncherDBManager {

    private final String       AUTHORITY                = "com.talletia.milauncher.settings";

    private final String       TABLE_FAVORITES          = "favorites";

    private final String       TABLE_APPS               = "apps";

    private final String       PARAMETER_NOTIFY         = "notify";

    private final Uri          CONTENT_URI_FAVORITES    = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITES
                                                                + "?" + PARAMETER_NOTIFY + "=true");

    private final Uri          CONTENT_URI_APPS         = Uri.parse("content://" + AUTHORITY + "/" + TABLE_APPS + "?"
                                                                + PARAMETER_NOTIFY + "=true");

    private Context            context;

    /**
     * @param context
     */
    public LauncherDBManager(Context context) {
        super();
        this.context = context;
    }

    public List<FavoriteInfo> loadFavorites() {
        // Returns only rows whose itemType is 0.
        return query(CONTENT_URI_FAVORITES, null, "itemType=?", new String[] { "0" }, null);
    }

    public List<FavoriteInfo> loadAppInfos() {
        // Selects rows whose isHide column equals the text "false" and whose container is -200;
        // both arguments are bound as strings.
        return query(CONTENT_URI_APPS, null, "isHide=? and container=?", new String[] { "false", "-200" }, null);
    }

    private List<FavoriteInfo> query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {

        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        // Stays null if the resolver is missing or an exception leaves the query or parser, so
        // callers get null instead of an empty list.
        List<FavoriteInfo> pInfos = null;

        if (cr == null) {
            LogMi.e("IntellCleanup", "ContentResolver is null,not find database!");
        } else {
            try {
                // If the provider returns a null cursor, the parser's first call throws, and the
                // catch below turns that into a null result.
                c = cr.query(uri, projection, selection, selectionArgs, sortOrder);
                // This compares references, so only the CONTENT_URI_FAVORITES field itself picks
                // the favorites parser; any other URI, even an equal one built elsewhere, goes to
                // the apps parser.
                pInfos = uri == CONTENT_URI_FAVORITES ? parserFavoritesCusor(c) : parserAppsCusor(c);

            } catch (Exception e) {

                e.printStackTrace();
            } finally {
                // Closing in finally releases the cursor even when parsing throws.
                if (c != null) {
                    c.close();
                }
            }
        }

        return pInfos;
    }

    /**
     * @param c
     */
    private List<FavoriteInfo> parserFavoritesCusor(Cursor c) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, which
        // stops the whole parse, and query then returns null.
        final int intentIndex = c.getColumnIndexOrThrow("intent");
        final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
        final int itemIDIndex = c.getColumnIndexOrThrow("_id");
        final int screenIndex = c.getColumnIndexOrThrow("screen");
        final int cellXIndex = c.getColumnIndexOrThrow("cellX");
        final int cellYIndex = c.getColumnIndexOrThrow("cellY");
        final int containerIndex = c.getColumnIndexOrThrow("container");
        FavoriteInfo fInfo = null;
        List<FavoriteInfo> datas = new ArrayList<FavoriteInfo>();
        while (c.moveToNext()) {
            ComponentName cName = null;
            String intentDescription = c.getString(intentIndex);
            LogMi.i("IntellCleanup", "LauncherDBManager:: intentDescription " + intentDescription);

            // Empty intent text leaves the component null, and so does a URISyntaxException, which
            // is only printed; in both cases the row is still added.
            if (StringUtils.hasText(intentDescription)) {
                try {
                    Intent intent = Intent.parseUri(intentDescription, 0);
                    cName = intent.getComponent();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

            fInfo = new FavoriteInfo(c.getInt(itemIDIndex), c.getInt(itemTypeIndex), cName, c.getInt(screenIndex),
                    c.getInt(cellXIndex), c.getInt(cellYIndex), c.getInt(containerIndex));

            datas.add(fInfo);
        }
        return datas;
    }

    private List<FavoriteInfo> parserAppsCusor(Cursor c) {
        final int intentIndex = c.getColumnIndexOrThrow("componentname");
        final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
        final int itemIDIndex = c.getColumnIndexOrThrow("_id");
        final int screenIndex = c.getColumnIndexOrThrow("screen");
        final int cellXIndex = c.getColumnIndexOrThrow("cellX");
        final int cellYIndex = c.getColumnIndexOrThrow("cellY");
        final int containerIndex = c.getColumnIndexOrThrow("container");
        FavoriteInfo fInfo = null;
        List<FavoriteInfo> datas = new ArrayList<FavoriteInfo>();
        while (c.moveToNext()) {
            ComponentName cName = null;
            String intentDescription = c.getString(intentIndex);
            LogMi.i("IntellCleanup", "LauncherDBManager:: intentDescription " + intentDescription);

            // stored as "package/class"
            if (StringUtils.hasText(intentDescription)) {
                // Example: "com.example/com.example.Main" gives package com.example and class
                // com.example.Main. A value with no slash makes strs[1] out of range, and query's
                // catch turns that into a null result.
                String[] strs = intentDescription.split("/");
                cName = new ComponentName(strs[0], strs[1]);
            }

            fInfo = new FavoriteInfo(c.getInt(itemIDIndex), c.getInt(itemTypeIndex), cName, c.getInt(screenIndex),
                    c.getInt(cellXIndex), c.getInt(cellYIndex), c.getInt(containerIndex));

            datas.add(fInfo);
        }
        return datas;
    }

    public List<FavoriteInfo> loadFavoritesWithWidget() {
        // No selection is given, so every favorites row comes back, including rows whose itemType
        // is not 0.
        return query(CONTENT_URI_FAVORITES, null, null, null, null);
    }

}
