/*
 * Replaces ClassUtils.getFileNameByPackageName with a lookup through the test class loader. It
 * collects names from every matching directory or jar root and returns fully qualified names of
 * classes directly in the package. Nested classes count, in Outer$Inner form; subpackages are left
 * out. The HashSet merges names found under more than one root, and URLs with any other protocol
 * are skipped.
 */
package com.dralero.cpa.shadows;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * ARouter finds its generated route classes by scanning the APK's dex files, and Robolectric has
 * no dex: this lists the package's classes from the class path instead, as the device scan would.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        // Turns the package name into a resource path, for example com.x into com/x.
        String path = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.toURI()).listFiles();
                // listFiles returns null when the URL is not a readable directory, so that root is
                // skipped.
                if (files == null) continue;
                for (File file : files) {
                    String name = file.getName();
                    // Drops the six-character .class suffix, for example Foo.class becomes Foo.
                    // Subdirectories have no such suffix and are left out.
                    if (name.endsWith(".class")) names.add(packageName + "." + name.substring(0, name.length() - 6));
                }
            } else if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // The slash search starts just past "path/". Any later slash means a
                    // subpackage: com/x/A.class is kept and com/x/sub/B.class is dropped.
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }
}
