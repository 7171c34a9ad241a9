/*
 * Static helpers that turn a skin JSON description into element model objects and turn dimensions,
 * hex colours and SVG text into pixels and drawables. parseSkin first checks whether the top-level
 * value is an object or an array, then binds it with Gson. parseSkinElement picks the concrete
 * model class from each entry's type and recurses into container types. getJSONResource reads an
 * asset and re-serializes it to compact JSON that can be fed to parseSkin. Every colour read from
 * the skin passes through getNormalizedHexColor before Color.parseColor. The only shared state is
 * the atomic counter behind generateViewId.
 */
package it.mediaset.lab.player.kit.internal.skin;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.mediaset.lab.player.kit.internal.sharp.Sharp;
import it.mediaset.lab.player.kit.internal.skin.model.ButtonPlayerElement;
import it.mediaset.lab.player.kit.internal.skin.model.CircularProgressElement;
import it.mediaset.lab.player.kit.internal.skin.model.FlexiblePlayerElement;
import it.mediaset.lab.player.kit.internal.skin.model.ImagePlayerElement;
import it.mediaset.lab.player.kit.internal.skin.model.LabelPlayerElement;
import it.mediaset.lab.player.kit.internal.skin.model.LoaderPlayerElement;
import it.mediaset.lab.player.kit.internal.skin.model.OverlayLayoutElement;
import it.mediaset.lab.player.kit.internal.skin.model.PlaceholderElement;
import it.mediaset.lab.player.kit.internal.skin.model.PlayerElementBackground;
import it.mediaset.lab.player.kit.internal.skin.model.PlayerElementBase;
import it.mediaset.lab.player.kit.internal.skin.model.PlayerElementDimension;
import it.mediaset.lab.player.kit.internal.skin.model.PlayerElementIconSize;
import it.mediaset.lab.player.kit.internal.skin.model.SliderPlayerElement;
import it.mediaset.lab.player.kit.internal.skin.model.StackPlayerElement;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PlayerSkinUtils {

    /**
     * Adding 0.5 before the int cast rounds non-negative results half up; for example, 3 dp at
     * density 1.5 gives 4.5, then 5.0, then 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * If tokenizing throws, or the value is neither an object nor an array, isObject stays false
     * and the text is handled by the array branch.
     */
    public static List<PlayerElementBase> parseSkin(String skinJSON) {
        Gson gson = new Gson();
        boolean isObject = false;
        try {
            final Object json = new JSONTokener(skinJSON).nextValue();
            if (json instanceof JSONObject) {
                isObject = true;
            } else if (json instanceof JSONArray) {
                isObject = false;
            }
        } catch (Exception ignored) {
        }

        List<PlayerElementBase> playerElements = new ArrayList<>();

        // A top-level object yields at most one element, and only for the types overlayLayout and
        // stack; any other type leaves the returned list empty.
        if (isObject) {
            JsonObject skinObject = gson.fromJson(skinJSON, JsonObject.class);
            String skinType = skinObject.get("type").getAsString();
            if (skinType.equals("overlayLayout")) {
                // Gson binds the container's own fields first. Its children are then rebuilt one
                // by one through parseSkinElement, which picks each child's concrete class from
                // that child's type value.
                OverlayLayoutElement element = gson.fromJson(skinObject, OverlayLayoutElement.class);
                JsonArray elements = skinObject.getAsJsonArray("elements");
                // Here, for an overlayLayout, the elements array is optional. The stack branch
                // below iterates elements without a check, so a stack needs that array.
                if (elements != null) {
                    element.overlayElements = new ArrayList<>();
                    for (JsonElement e : elements) {
                        element.overlayElements.add(parseSkinElement(e, gson));
                    }
                }
                playerElements.add(element);
            } else if (skinType.equals("stack")) {
                StackPlayerElement element = gson.fromJson(skinObject, StackPlayerElement.class);
                element.stackElements = new ArrayList<>();
                for (JsonElement e : skinObject.getAsJsonArray("elements")) {
                    element.stackElements.add(parseSkinElement(e, gson));
                }
                playerElements.add(element);
            }
        } else {
            // In the array form, each entry adds exactly one list item. Entries with a missing or
            // unknown type add null, so callers must expect null items.
            for (JsonElement e : gson.fromJson(skinJSON, JsonArray.class)) {
                playerElements.add(parseSkinElement(e, gson));
            }
        }

        return playerElements;
    }

    /**
     * Return PlayerElementBase object from JsonElement object
     * @param json The JsonElement
     * @param gson The Gson object
     * @return The PlayerElementBase object
     */
    private static PlayerElementBase parseSkinElement(JsonElement json, Gson gson) {
        if (json == null || gson == null) return null;
        // Gson's getAsJsonObject throws IllegalStateException when the entry is not an object,
        // such as a bare string or number.
        JsonObject jsonObject = json.getAsJsonObject();

        JsonElement typeElement = jsonObject.get("type");
        if (typeElement == null) return null;
        String type = typeElement.getAsString();
        // stack and overlayLayout recurse through their elements arrays, so containers can nest to
        // any depth.
        if (type.equals("stack")) {
            StackPlayerElement stackPlayerElement = gson.fromJson(json, StackPlayerElement.class);
            stackPlayerElement.stackElements = new ArrayList<>();
            for (JsonElement e : ((JsonObject) json).getAsJsonArray("elements")) {
                stackPlayerElement.stackElements.add(parseSkinElement(e, gson));
            }
            return stackPlayerElement;
        } else if (type.equals("button")) {
            return gson.fromJson(json, ButtonPlayerElement.class);
        } else if (type.equals("placeholder")) {
            return gson.fromJson(json, PlaceholderElement.class);
        } else if (type.equals("image")) {
            return gson.fromJson(json, ImagePlayerElement.class);
        } else if (type.equals("flexible")) {
            return gson.fromJson(json, FlexiblePlayerElement.class);
        } else if (type.equals("slider")) {
            return gson.fromJson(json, SliderPlayerElement.class);
        } else if (type.equals("label")) {
            return gson.fromJson(json, LabelPlayerElement.class);
        } else if (type.equals("loader")) {
            return gson.fromJson(json, LoaderPlayerElement.class);
        } else if (type.equals("circularProgress")) {
            return gson.fromJson(json, CircularProgressElement.class);
        } else if (type.equals("cast")) {
            return gson.fromJson(json, ButtonPlayerElement.class);
        } else if (type.equals("cameraSelector")) {
            return gson.fromJson(json, ButtonPlayerElement.class);
        } else if (type.equals("overlayLayout")) {
            OverlayLayoutElement overlayLayoutElement = gson.fromJson(json, OverlayLayoutElement.class);
            overlayLayoutElement.overlayElements = new ArrayList<>();
            for (JsonElement e : ((JsonObject) json).getAsJsonArray("elements")) {
                overlayLayoutElement.overlayElements.add(parseSkinElement(e, gson));
            }
            return overlayLayoutElement;
        }

        // An unrecognised type value ends here, and the caller receives null in place of an
        // element.
        return null;
    }

    /**
     * Return a normalized hex color with # in first character, expanding the short form
     * and moving a trailing alpha value to the front
     * @param hexColor Custom color.
     */
    public static String getNormalizedHexColor(String hexColor) {
        // Input must be non-empty, because charAt(0) throws on an empty string. For example, abc
        // becomes #abc and then #aabbcc, while #11223380 (RRGGBBAA) becomes #80112233, the
        // AARRGGBB order that Color.parseColor reads. Values of any other length are only given
        // the leading # and returned unchanged.
        String newHexColor = hexColor;
        if (hexColor.charAt(0) != '#')
            newHexColor = '#' + hexColor;
        if (newHexColor.length() == 4) {
            newHexColor = newHexColor.substring(0, 1) + newHexColor.substring(1, 2) + newHexColor.substring(1, 2) + newHexColor.substring(2, 3)
                    + newHexColor.substring(2, 3) + newHexColor.substring(3, 4) + newHexColor.substring(3, 4);
        }
        if (newHexColor.length() == 9) {
            // The last two digits are the alpha. The six digits after the # are then kept as RGB
            // behind the new alpha prefix.
            String alpha = "#" + newHexColor.substring(7, 9);
            if (newHexColor.charAt(0) == '#') {
                newHexColor = newHexColor.replace("#", "");
            }
            newHexColor = alpha + newHexColor.substring(0, 6);
        }
        return newHexColor;
    }

    /**
     * Counter shared by every pre-API-17 caller of generateViewId. Being atomic lets concurrent
     * callers each claim a different value.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        // From API 17 on, the platform's View.generateViewId is used and this counter is never
        // touched.
        if (android.os.Build.VERSION.SDK_INT < 17) {
            for (; ; ) {
                final int result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                // If another thread advanced the counter between get and compareAndSet, the swap
                // fails and the loop retries. As a result, no two callers return the same id
                // before rollover. For example, a current value of 0x00FFFFFF is returned and the
                // counter resets to 1.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }

    }

    /**
     * Any exception while loading or converting the SVG is printed, and a white ColorDrawable is
     * returned instead of propagating.
     */
    public static Drawable getDrawableFromSVG(String svg) {
        try {
            Sharp sharp = Sharp.loadString(svg);
            return sharp.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
            return new ColorDrawable(Color.WHITE);
        }
    }

    /**
     * Rasterizes the SVG into a fixed-size bitmap. For example, an iconSize of 24x24 dp at density
     * 2 gives a 48x48 px bitmap. Without a usable size (null, or a width or height of 0 or less),
     * the bitmap is 1x1.
     */
    public static Drawable getDrawableFromSVG(Context context, String svg, PlayerElementIconSize iconSize) {

        Drawable svgDrawable = getDrawableFromSVG(svg);

        Bitmap b;
        if (iconSize != null && iconSize.width > 0 && iconSize.height > 0) {
            b = Bitmap.createBitmap(dpToPx(context, iconSize.width), dpToPx(context, iconSize.height), Bitmap.Config.ARGB_8888);
        } else {
            b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(b);
        // Bounds must be set before draw. Here they span the whole bitmap, so the SVG is scaled to
        // fill it.
        svgDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        svgDrawable.draw(canvas);

        return new BitmapDrawable(context.getResources(), b);
    }

    /**
     * Draws the drawable at its intrinsic size (at least 1x1) into a new bitmap; a bitmap drawable
     * gives its own bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, such as ColorDrawable.
        // Bitmap.createBitmap rejects sizes below 1, hence the clamp.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Priority is dp, then px, then pt. The dp value is scaled by density, while px and pt are
     * truncated by intValue and used as pixels with no conversion. For example, dp 10 at density 3
     * gives 30. A null object, or one with none of the three set, gives 0.
     */
    public static int getPxDimensionFrom(Context context, PlayerElementDimension object) {
        if (object != null) {
            if (object.dp != null) {
                return dpToPx(context, object.dp);
            } else if (object.px != null) {
                return object.px.intValue();
            } else if (object.pt != null) {
                return object.pt.intValue();
            }
        }
        return 0;
    }

    /**
     * resId is a theme attribute (for example android.R.attr.selectableItemBackground) resolved
     * against the context's theme. The TypedArray is recycled right after reading, as the platform
     * requires. The result is null if the theme does not define the attribute.
     */
    public static Drawable getSelectableItemBackgroundDrawable(Context context, int resId) {
        int[] attrs = new int[]{resId};
        TypedArray ta = context.obtainStyledAttributes(attrs);
        Drawable drawableFromTheme = ta.getDrawable(0);
        ta.recycle();
        return drawableFromTheme;
    }

    /**
     * Unlike getBackgroundDrawable, cornerRadius is applied here as raw pixels, with no dp
     * conversion. No fill colour is set, so only the optional border is painted. The stroke width
     * is truncated to whole pixels.
     */
    public static Drawable getBackgroundWithBorder(Context context, PlayerElementBackground background, ButtonPlayerElement button){
        float cornerRadious = 0;
        if (background != null && background.cornerRadius > 0) {
            cornerRadious = background.cornerRadius;
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerRadious);
        if(button != null && button.borderElement != null){
            float strokeWidth = button.borderElement.size;
            String borderHexColor = button.borderElement.color;
            // A border element with a null or empty colour adds no stroke at all, whatever its
            // size.
            if(!TextUtils.isEmpty(borderHexColor)) {
                int borderColor = Color.parseColor(getNormalizedHexColor(borderHexColor));
                gradientDrawable.setStroke((int) strokeWidth, borderColor);
            }
        }
        return gradientDrawable;
    }

    /**
     * Returns null when background or its colour is missing, so callers must handle a missing
     * background.
     */
    public static Drawable getBackgroundDrawable(Context context, PlayerElementBackground background) {
        Drawable drawableFromTheme = null;

        if (background!= null && background.color != null) {
            int backgroundColor = Color.parseColor(getNormalizedHexColor(background.color));

            // Each side name places the solid colour on that side, fading to transparent on the
            // opposite side. center puts the colour in the middle with transparent top and bottom.
            // An unrecognised value keeps the top-to-bottom default set just above.
            if (background.gradientPosition != null) {
                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                int[] colors = {backgroundColor, Color.TRANSPARENT};
                if (background.gradientPosition.equals("top")) {
                    colors = new int[]{backgroundColor, Color.TRANSPARENT};
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                } else if (background.gradientPosition.equals("bottom")) {
                    colors = new int[]{backgroundColor, Color.TRANSPARENT};
                    orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                } else if (background.gradientPosition.equals("leading")) {
                    colors = new int[]{backgroundColor, Color.TRANSPARENT};
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                } else if (background.gradientPosition.equals("trailing")) {
                    colors = new int[]{backgroundColor, Color.TRANSPARENT};
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                } else if (background.gradientPosition.equals("center")) {
                    colors = new int[]{Color.TRANSPARENT, backgroundColor, Color.TRANSPARENT};
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                }
                drawableFromTheme = new GradientDrawable(orientation, colors);
            }

            // Without a gradientPosition, no gradient was built, so a solid fill of the colour is
            // used.
            if (drawableFromTheme == null) {
                drawableFromTheme = new GradientDrawable();
                ((GradientDrawable) drawableFromTheme).setColor(backgroundColor);
            }

            // The radius is given in dp here. For example, 8 at density 2 gives 16 px.
            if (background.cornerRadius > 0) {
                ((GradientDrawable) drawableFromTheme).setCornerRadius(dpToPx(context, background.cornerRadius));
            }
        }
        return drawableFromTheme;
    }

    /**
     * With no background colour, backgroundColor stays 0, which is fully transparent. That 0 later
     * decides whether the ripple gets a mask.
     */
    public static Drawable getBackgroundButtonDrawable(Context context, PlayerElementBackground background, PlayerElementIconSize iconSize, boolean transparentWhenNoBackground) {
        Drawable drawableFromTheme;
        int backgroundColor = 0;
        if(background!= null && background.color != null) {
            backgroundColor = Color.parseColor(getNormalizedHexColor(background.color));
        }

        // The default size is 48x48 dp. It is replaced by iconSize only when both of its
        // dimensions are positive.
        int minWidth = dpToPx(context, 48);
        int minHeight = dpToPx(context, 48);

        if (iconSize != null && iconSize.width > 0 && iconSize.height > 0) {
            minWidth = dpToPx(context, iconSize.width);
            minHeight = dpToPx(context, iconSize.height);
        }
        // This early return gives a plain transparent rectangle of the computed size, with no
        // press feedback. It applies only when requested, with no background at all, and when
        // iconSize is absent or fully positive. An iconSize with a zero or negative dimension
        // falls through to the oval drawables below.
        if (transparentWhenNoBackground && background == null && (iconSize != null && iconSize.width > 0 && iconSize.height > 0 || iconSize == null)) {
            GradientDrawable transparentDrawable = new GradientDrawable();
            transparentDrawable.setColor(Color.TRANSPARENT);
            transparentDrawable.setSize(minWidth, minHeight);
            return transparentDrawable;
        }
        // RippleDrawable exists only from Lollipop (API 21). Older devices get a state list
        // instead: a black oval when pressed, the background oval otherwise, with 400 ms
        // cross-fades.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.setEnterFadeDuration(400);
            stateListDrawable.setExitFadeDuration(400);

            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setColor(backgroundColor);
            normalDrawable.setShape(GradientDrawable.OVAL);
            normalDrawable.setSize(minWidth, minHeight);

            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setColor(Color.BLACK);
            pressedDrawable.setShape(GradientDrawable.OVAL);
            pressedDrawable.setSize(minWidth, minHeight);

            // StateListDrawable uses the first state set that matches, and the empty set matches
            // every state. So the pressed entry must be added before the default one, or it would
            // never show.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateListDrawable.addState(new int[]{}, normalDrawable);

            drawableFromTheme = stateListDrawable;

        } else {
            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setColor(backgroundColor);
            normalDrawable.setShape(GradientDrawable.OVAL);
            normalDrawable.setSize(minWidth, minHeight);
            GradientDrawable donut = new GradientDrawable();
            donut.setColor(Color.BLACK);
            donut.setShape(GradientDrawable.OVAL);
            donut.setSize(minWidth, minHeight);

            // The ripple is black over the background oval. With no mask, a ripple is clipped to
            // its child layers, and a transparent child (backgroundColor 0) would hide it
            // completely. So in that case only, the opaque donut oval is passed as the mask.
            drawableFromTheme = new RippleDrawable(
                    new ColorStateList(
                            new int[][]{
                                    new int[]{}
                            },
                            new int[]{
                                    Color.BLACK
                            }
                    ),
                    normalDrawable,
                    backgroundColor == 0 ? donut : null);
        }
        return drawableFromTheme;
    }

    /**
     * A leaf returns itself. A group returns its own descendants, and it adds itself once before
     * each child's subtree, so the group shows up repeatedly, and a group with no children
     * returns only itself.
     */
    public static ArrayList<View> getAllChildren(View v) {

        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<View>();

        ViewGroup vg = (ViewGroup) v;
        if (vg.getChildCount() == 0) result.add(v);
        // For example, a group G holding leaves A and B returns G, A, G, B.
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    /**
     * Searches in getAllChildren's depth-first order and returns the first view whose tag equals
     * the given tag; the root itself can match. It returns null when nothing matches, and a null
     * tag never matches.
     */
    public static View getViewByTag(View root, Object tag) {
        ArrayList<View> allViews = PlayerSkinUtils.getAllChildren(root);
        for (View view : allViews) {
            if (view.getTag() != null && view.getTag().equals(tag))
                return view;
        }

        return null;
    }

    /**
     * Returns null if the asset cannot be opened or parsed, or if its top-level value is neither
     * an object nor an array. Failures are logged, not thrown.
     */
    public static String getJSONResource(Context context, String name) {
        String result = null;
        try {
            //Load JSON from local asset
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(name);

            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream))) {
                // readLine strips line terminators, so lines are joined with nothing between them.
                // That is harmless for JSON, where newlines only appear as whitespace.
                for (String line; (line = reader.readLine()) != null; ) {
                    sb.append(line);
                }
            }

            JsonParser parser = new JsonParser();
            // Re-serializing through Gson's tree yields compact JSON that parseSkin's
            // object-or-array check can classify.
            if (parser.parse(sb.toString()).isJsonObject()) {
                JsonObject skinObject = parser.parse(sb.toString()).getAsJsonObject();
                result = skinObject.toString();
            } else {
                if (parser.parse(sb.toString()).isJsonArray()) {
                    JsonArray skinArray = parser.parse(sb.toString()).getAsJsonArray();
                    result = skinArray.toString();
                }
            }
        } catch (Exception e) {
            Log.e("PlayerSkinUtils", e.getMessage(), e);
        }

        return result;
    }

    /**
     * x and y must be screen coordinates, such as a touch event's raw values, because the view's
     * position comes from getLocationOnScreen. The comparisons are strict, so edge points are
     * outside. For example, a 50x50 view at (100, 200) contains x 101 but not x 100 or x 150.
     */
    public static boolean isPointInsideView(float x, float y, View view){
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        // point is inside view bounds
        return (x > viewX && x < (viewX + view.getWidth())) &&
                (y > viewY && y < (viewY + view.getHeight()));
    }

    /**
     * Width is converted from pixels to dp. For example, 1080 px at density 2.625 gives about
     * 411.4 dp.
     */
    public static float getWidthScreen(Context ctx){
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        float dpWidth  = dm.widthPixels / dm.density;
        return dpWidth;
    }

    /**
     * Height in dp, derived the same way as the width above.
     */
    public static float getHeightScreen(Context ctx){
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        float dpHeight = dm.heightPixels / dm.density;
        return dpHeight;
    }
}
