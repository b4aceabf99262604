/*
 * Runs a JSON list of steps against uni-app plug-ins inside a Robolectric activity and prints the
 * events and callbacks they produce. main passes the steps path through a system property because
 * JUnit, not main, creates the test object. run sends the logger's traffic to the collector,
 * builds one UniHost and takes the steps in order, keeping each target under its step name. At the
 * end, components are destroyed and the collector is stopped.
 */
package host;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvalio.sxlogkit.LoggerManager;

import collector.LogCollector;

import io.dcloud.feature.uniapp.ui.component.UniComponent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs the steps of a JSON file against the plug-ins in an activity under Robolectric, as a uni-app
 * page would, and prints each event a component fires and each callback invoked. The logger's events
 * go to the collector stand-in, which prints them.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    public static void main(String[] args) {
        // args[0] is the steps file; with no argument this throws before any test runs.
        System.setProperty("example.steps", args[0]);
        Result result = JUnitCore.runClasses(Example.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        LogCollector collector = new LogCollector();
        // Both addresses are overwritten, so the collector receives events whichever one
        // LoggerManager picks.
        LoggerManager.prodUrl = LoggerManager.testUrl = collector.url();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniHost host = new UniHost(activity);
        Map<String, Object> refs = new HashMap<>();
        Map<Object, String> names = new HashMap<>();
        // names turns a component back into its ref, so events print under the step's name; a
        // component that no step created prints null.
        host.instance.setEventListener((component, type, data) ->
                System.out.println("event " + names.get(component) + " " + type + " " + JSON.toJSONString(data)));

        for (Object item : JSON.parseArray(new String(Files.readAllBytes(Paths.get(System.getProperty("example.steps")))))) {
            JSONObject step = (JSONObject) item;
            String on = step.getString("on");
            if (step.containsKey("create")) {
                String ref = step.getString("ref");
                refs.put(ref, host.createComponent(step.getString("create")));
                names.put(refs.get(ref), ref);
            } else if (step.containsKey("wait")) {
                // Pumps the main looper in 10 ms slices until the wall-clock time has passed, so
                // posted tasks and timers can run; wait 100 gives at most about ten rounds.
                for (long end = System.currentTimeMillis() + step.getLongValue("wait"); System.currentTimeMillis() < end; ) {
                    ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                    Thread.sleep(10);
                }
            } else {
                // A name no step has used yet is taken as a registered module name; the module is
                // stored under it, so later steps reuse the same instance.
                Object target = refs.containsKey(on) ? refs.get(on) : host.createModule(on);
                refs.put(on, target);
                if (step.containsKey("set")) {
                    host.setProp(target, step.getString("set"), step.get("value"));
                } else {
                    String method = step.getString("call");
                    // Missing args gives an empty array, which suits methods whose only parameter
                    // is a callback.
                    JSONArray args = step.containsKey("args") ? step.getJSONArray("args") : new JSONArray();
                    host.call(target, method, args, data -> System.out.println("callback " + on + "." + method + " " + JSON.toJSONString(data)));
                }
            }
        }
        // Only components are destroyed; modules are left as they are.
        for (Object target : refs.values()) {
            if (target instanceof UniComponent) ((UniComponent<?>) target).destroy();
        }
        collector.stop();
    }
}
