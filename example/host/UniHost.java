/*
 * Creates uni-app plug-ins by registered name and drives them by reflection. The constructor must
 * run first: it reads the registration file into classes, which createModule and createComponent
 * consult through registered. Every plug-in gets the same UniSDKInstance. setProp and call find
 * the annotated method, convert JSON values to its parameter types with fastjson and invoke it.
 */
package host;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The uni-app host's part, and no more: it reads the plug-in registration file from the app's
 * assets, creates modules and components by their registered names, adds a component's host view
 * to the activity's content view, sets component properties and calls script methods.
 */
public class UniHost {
    /**
     * Shared by every module and component this host creates; Example sets the event listener on
     * it.
     */
    public final UniSDKInstance instance;
    private final Activity activity;
    /**
     * Maps "type:name" from the registration file to a class name; the type keeps a module and a
     * component with the same name apart.
     */
    private final Map<String, String> classes = new HashMap<>();

    public UniHost(Activity activity) throws IOException {
        this.activity = activity;
        instance = new UniSDKInstance(activity);
        // A missing or unreadable file fails the constructor with IOException.
        try (InputStream in = activity.getAssets().open("dcloud_uniplugins.json")) {
            JSONObject file = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Object group : file.getJSONArray("nativePlugins")) {
                for (Object plugin : ((JSONObject) group).getJSONArray("plugins")) {
                    JSONObject entry = (JSONObject) plugin;
                    // An entry with the same type and name as an earlier one replaces it.
                    classes.put(entry.getString("type") + ":" + entry.getString("name"), entry.getString("class"));
                }
            }
        }
    }

    public UniModule createModule(String name) throws ReflectiveOperationException {
        // The registered class needs a public no-argument constructor.
        UniModule module = (UniModule) Class.forName(registered("module", name)).getConstructor().newInstance();
        module.mUniSDKInstance = instance;
        return module;
    }

    public UniComponent<?> createComponent(String name) throws ReflectiveOperationException {
        // Built with a null parent and null component data, so the class's constructor must accept
        // both.
        UniComponent<?> component = (UniComponent<?>) Class.forName(registered("component", name))
                .getConstructor(UniSDKInstance.class, AbsVContainer.class, AbsComponentData.class)
                .newInstance(instance, null, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(component.createView());
        return component;
    }

    private String registered(String type, String name) {
        String className = classes.get(type + ":" + name);
        if (className == null) throw new IllegalArgumentException("no " + type + " registered as " + name);
        return className;
    }

    public void setProp(Object component, String name, Object value) throws ReflectiveOperationException {
        // getMethods lists public methods, inherited ones included, in no set order; the first
        // whose UniComponentProp name matches is used, so two props with one name are ambiguous.
        for (Method method : component.getClass().getMethods()) {
            UniComponentProp prop = method.getAnnotation(UniComponentProp.class);
            if (prop != null && prop.name().equals(name)) {
                // The JSON value is converted to the first parameter's generic type, for example
                // the number 5 to an int or a JSON object to a bean.
                Object arg = TypeUtils.cast(value, method.getGenericParameterTypes()[0], ParserConfig.getGlobalInstance());
                method.invoke(component, arg);
                return;
            }
        }
        throw new IllegalArgumentException("no property " + name);
    }

    /** Arguments come in order from args; a UniJSCallback parameter gets callback instead. */
    public void call(Object target, String name, JSONArray args, UniJSCallback callback) throws ReflectiveOperationException {
        // Overloads are not told apart: the first public UniJSMethod found with the name is
        // invoked.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                Object[] values = new Object[method.getParameterCount()];
                // i walks the parameters and next the JSON arguments; a callback parameter
                // consumes no argument. For (String, UniJSCallback, int) and args ["a", 3], the
                // values are "a", callback, 3.
                for (int i = 0, next = 0; i < values.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    values[i] = type == UniJSCallback.class ? callback : args.getObject(next++, method.getGenericParameterTypes()[i]);
                }
                method.invoke(target, values);
                return;
            }
        }
        throw new IllegalArgumentException("no script method " + name);
    }
}
