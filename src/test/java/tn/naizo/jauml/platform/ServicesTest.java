/*
 * Tests Services against a service-loader registration of Greeter and against an interface with no
 * registration. Under the registration, load and find are expected to return the first registered
 * implementation, and loadAll is expected to return every implementation in registration order.
 */
package tn.naizo.jauml.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ServicesTest {

    /** A service registered under src/test/resources/META-INF/services. */
    public interface Greeter {
        String greet();
    }

    /**
     * The class is public, static and has a public no-argument constructor, which is what
     * ServiceLoader needs to build a provider nested this way.
     */
    public static final class English implements Greeter {
        @Override
        public String greet() {
            return "hello";
        }
    }

    public static final class French implements Greeter {
        @Override
        public String greet() {
            return "bonjour";
        }
    }

    /** A service nothing implements. */
    public interface Unimplemented {
    }

    @Test
    void loadsRegisteredImplementations() {
        assertEquals("hello", Services.load(Greeter.class).greet());
        assertEquals("hello", Services.find(Greeter.class).orElseThrow().greet());
        assertEquals(List.of("hello", "bonjour"),
                Services.loadAll(Greeter.class).stream().map(Greeter::greet).toList());
    }

    @Test
    void missingImplementation() {
        assertTrue(Services.find(Unimplemented.class).isEmpty());
        assertTrue(Services.loadAll(Unimplemented.class).isEmpty());
        // Unlike find and loadAll, load fails when nothing is registered, and its message must
        // name the service interface.
        IllegalStateException error = assertThrows(IllegalStateException.class,
                () -> Services.load(Unimplemented.class));
        assertTrue(error.getMessage().contains(Unimplemented.class.getName()), error.getMessage());
    }
}
