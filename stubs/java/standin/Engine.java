/*
 * Stand-in for the native game engine (not available): what the engine was told, in order, as
 * "method(arg, ...)", recorded by the shadows of the classes whose native methods reach it.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Engine {
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    static void record(String method, Object... args) {
        String call = method + Arrays.deepToString(args).replaceFirst("^\\[", "(").replaceFirst("]$", ")");
        received.add(call);
        System.out.println("engine <- " + call);
    }
}
