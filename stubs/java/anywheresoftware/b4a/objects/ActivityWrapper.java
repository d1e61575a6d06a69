// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/** The activity's root layout (ba.vg): layouts, title, background, finishing. */
public class ActivityWrapper extends ViewWrapper<BALayout> {
    private BA ba;
    private String eventName;

    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
        setObject(ba.vg);
    }

    /**
     * Inflates res/layout/&lt;name lower-case&gt;.xml into the root layout, binds each view with an id to the
     * module field "_&lt;id lower-case&gt;", wires &lt;id&gt;_click / &lt;id&gt;_longclick where those subs exist,
     * then runs designerscripts.LS_&lt;name lower-case&gt;.LS_general when that class exists.
     */
    public void LoadLayout(String name, BA ba) throws Exception {
        Context ctx = ba.context;
        String lname = name.toLowerCase(BA.cul);
        // This stub looks the layout up as an Android XML resource under res/layout, unlike B4A,
        // which loads the designer's .bal layout file.
        int layoutId = ctx.getResources().getIdentifier(lname, "layout", ctx.getPackageName());
        if (layoutId == 0)
            throw new RuntimeException("Layout file not found: " + name);
        BALayout vg = getObject();
        View root = LayoutInflater.from(ctx).inflate(layoutId, vg, false);
        vg.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<View> views = new ArrayList<>();
        collect(root, views, true);
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> named = new LinkedHashMap<>();
        Object module = ba.activity != null ? ba.activity : ba.eventsTarget;
        for (View v : views) {
            if (v.getId() == View.NO_ID)
                continue;
            String n;
            try {
                n = ctx.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            } catch (RuntimeException e) {
                continue; // an id that is no resource
            }
            named.put(n, new LayoutBuilder.ViewWrapperAndAnchor(v));
            bindField(module, n, v);
            final String click = n + "_click", longClick = n + "_longclick";
            if (ba.subExists(click))
                v.setOnClickListener(view -> ba.raiseEvent(view, click));
            if (ba.subExists(longClick))
                v.setOnLongClickListener(view -> {
                    ba.raiseEvent(view, longClick);
                    return true;
                });
        }
        Class<?> script;
        try {
            script = Class.forName(ctx.getPackageName() + ".designerscripts.LS_" + lname);
        } catch (ClassNotFoundException e) {
            return;
        }
        for (Method m : script.getMethods()) {
            if (!m.getName().equals("LS_general"))
                continue;
            try {
                m.invoke(null, ba, vg, null, new HashMap<String, Object>(), named, vg.getWidth(), vg.getHeight(),
                        ctx.getResources().getDisplayMetrics().density);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bindField(Object module, String n, View v) throws Exception {
        if (module == null)
            return;
        Field f;
        try {
            f = module.getClass().getField("_" + n);
        } catch (NoSuchFieldException e) {
            return;
        }
        if (!AbsObjectWrapper.class.isAssignableFrom(f.getType()))
            return;
        Object w = f.get(module);
        if (w == null) {
            w = f.getType().getDeclaredConstructor().newInstance();
            f.set(module, w);
        }
        ((AbsObjectWrapper) w).setObject(v);
    }

    private static void collect(View v, List<View> out, boolean includeSelf) {
        if (includeSelf)
            out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
                collect(g.getChildAt(i), out, true);
        }
    }

    public void setTitle(CharSequence title) { ba.activity.setTitle(title); }

    public void Finish() { ba.activity.finish(); }

    /** Every descendant of the root layout, depth first. */
    public BA.IterableList GetAllViewsRecursive() {
        final List<View> views = new ArrayList<>();
        collect(getObject(), views, false);
        return new BA.IterableList() {
            public int getSize() { return views.size(); }
            public Object Get(int index) { return views.get(index); }
        };
    }

    public void setBackground(Drawable drawable) { getObject().setBackground(drawable); }
}
