package ua.in.nexus.webapp;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import site.Site;

/**
 * Runs the app in Robolectric with the site stand-in started. The sandbox leaves org.apache.http
 * to the httpclient jar (its HTTPS works there) and shares the one site among all tests.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws Exception {
		super(testClass);
		// Runs each time a runner is made for a test class, before any of its tests.
		Site.start();
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").doNotAcquirePackage("site.").build();
	}
}
