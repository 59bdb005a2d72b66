/*
 * Detects the runtime once and supplies per-runtime defaults: call-adapter and converter
 * factories, the callback executor, and how interface default methods are detected and invoked.
 * Whether Java 8 types exist drives most of these choices. On Android that depends on the SDK
 * level, and callbacks run on the main thread. get returns the single instance built during class
 * initialization.
 */
package platform;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

class Platform {
    private static final Platform PLATFORM = findPlatform();
    private final boolean hasJava8Types;

    /**
     * Stays null without Java 8 types or when the constructor lookup fails, and
     * invokeDefaultMethod then falls back to MethodHandles.lookup().
     */
    @Nullable
    private final Constructor<MethodHandles.Lookup> lookupConstructor;

    Platform(boolean hasJava8Types) {
        this.hasJava8Types = hasJava8Types;

        Constructor<MethodHandles.Lookup> lookupConstructor = null;
        if (hasJava8Types) {
            // A missing class or a missing constructor is swallowed, leaving the local null.
            try {
                // Private Lookup constructor that accepts explicit access modes.
                lookupConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
                lookupConstructor.setAccessible(true);
            } catch (NoClassDefFoundError ignored) {
            } catch (NoSuchMethodException ignored) {
            }
        }
        this.lookupConstructor = lookupConstructor;
    }

    private static Platform findPlatform() {
        // A null or non-"Dalvik" java.vm.name gives a plain Platform that always assumes Java 8
        // types.
        return "Dalvik".equals(System.getProperty("java.vm.name")) ? new AndroidPlatform()
                : new Platform(true);
    }

    static Platform get() {
        return PLATFORM;
    }

    List<? extends CallAdapter.Factory> defaultCallAdapterFactories(@Nullable Executor callbackExecutor) {
        DefaultCallAdapterFactory executorFactory = new DefaultCallAdapterFactory(callbackExecutor);
        // With Java 8 types, the CompletableFuture factory comes before the executor factory;
        // otherwise only the executor factory is returned.
        return hasJava8Types
                ? Arrays.asList(CompletableFutureCallAdapterFactory.INSTANCE, executorFactory)
                : Collections.singletonList(executorFactory);
    }

    @Nullable
    Executor defaultCallbackExecutor() {
        // Returns null here; AndroidPlatform overrides this with a main-thread executor.
        return null;
    }

    List<? extends Converter.Factory> defaultConverterFactories() {
        return hasJava8Types
                ? Collections.singletonList(OptionalConverterFactory.INSTANCE)
                : Collections.<Converter.Factory>emptyList();
    }

    int getSupportFlag() {
        return hasJava8Types ? 0x1 : 0;
    }

    @Nullable
    @IgnoreJRERequirement
    Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object, Object... args)
            throws Throwable {
        // Use a lookup with all access modes when the private constructor is available.
        final Constructor<MethodHandles.Lookup> constructor = this.lookupConstructor;
        // The lookup's class is declaringClass, which unreflectSpecial below then uses as the
        // special caller.
        final MethodHandles.Lookup lookup = constructor != null
                ? constructor.newInstance(declaringClass, -1)
                : MethodHandles.lookup();
        // unreflectSpecial targets the interface's own implementation without virtual dispatch,
        // bindTo supplies object as the receiver, and anything the method throws propagates out.
        return lookup.unreflectSpecial(method, declaringClass).bindTo(object).invokeWithArguments(args);
    }

    @IgnoreJRERequirement
    boolean isDefaultMethod(Method method) {
        // Short-circuits, so Method.isDefault is never reached when Java 8 types are absent.
        return hasJava8Types && method.isDefault();
    }

    static final class AndroidPlatform extends Platform {
        AndroidPlatform() {
            // API level 24 and above counts as having Java 8 types.
            super(Build.VERSION.SDK_INT >= 24);
        }

        @Override
        public Executor defaultCallbackExecutor() {
            return new MainThreadExecutor();
        }

        @Override
        @Nullable
        Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object,
                                   Object... args) throws Throwable {
            // API 24 and 25 still report Java 8 types, so isDefaultMethod can return true while
            // invocation throws here.
            if (Build.VERSION.SDK_INT < 26) {
                throw new UnsupportedOperationException(
                        "Calling default methods on API 24 and 25 is not supported");
            }
            return super.invokeDefaultMethod(method, declaringClass, object, args);
        }

        static final class MainThreadExecutor implements Executor {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                // Queues r on the main looper and returns at once; r runs later on the main
                // thread.
                handler.post(r);
            }
        }
    }
}
