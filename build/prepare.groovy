// Run by gmavenplus before the compile: (1) mirrors src/main/java, less the files named in
// left-out.txt, into the folder that the build compiles; (2) puts each AAR's classes.jar on the
// class path (Maven leaves an AAR off it); (3) runs Debian's aapt over src/main/res and the AARs'
// resources, making R for the app and each library, and the resource package that Robolectric loads.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.nio.file.Files
import java.nio.file.StandardCopyOption

def target = new File(project.build.directory)
def base = project.basedir

def unzip(File zip, File dir) {
    new java.util.zip.ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            z.getInputStream(e).withCloseable { Files.copy(it, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
}

// (1) the sources that are in the build
def src = new File(base, 'src/main/java')
def dst = new File(project.build.sourceDirectory)
if (dst.canonicalPath != src.canonicalPath) {
    def listFile = new File(project.properties['build.leftOut'])
    def skip = listFile.exists() ? listFile.readLines()*.trim().findAll { it && !it.startsWith('#') } as Set : [] as Set
    dst.deleteDir()
    src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = src.toPath().relativize(f.toPath()).toString().replace('\\', '/')
        if (!skip.contains(rel)) {
            def out = new File(dst, rel)
            out.parentFile.mkdirs()
            Files.copy(f.toPath(), out.toPath(), StandardCopyOption.COPY_ATTRIBUTES)
        }
    }
}

// Debian's aapt is older than the AARs' resources: a copy of them in the forms that it reads
// (no aapt2 macros, no attributes or folders newer than its framework, no forward @id references).
def macros = [:]
def aaptReady(File res, File out, Map macros) {
    if (new File(out.path + '.done').exists()) return out
    out.deleteDir()
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.parentFile.name =~ /-v3\d(-|$)/) return
        def o = new File(out, res.toPath().relativize(f.toPath()).toString())
        o.parentFile.mkdirs()
        if (f.name.endsWith('.xml')) {
            def t = f.getText('UTF-8')
            t = t.replaceAll(/@macro\/([A-Za-z0-9_]+)/) { List m -> macros[m[1]] ?: m[0] }
            t = t.replaceAll(/\s+android:lStar="[^"]*"/, '')
            t = t.replaceAll(/<attr name="android:lStar"\s*\/>/, '')
            t = t.replaceAll(/"@id\//, '"@+id/')
            t = t.replaceAll(/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
            t = t.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
            t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<id name="([^"]+)"\s*><\/id>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
            t = t.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { String block ->
                def seen = [] as Set
                block.replaceAll(/(?s)<attr name="([^"]+)"(\s*\/>|[^\/]*?>.*?<\/attr>)/) { List m -> seen.add(m[1]) ? m[0] : '' }
            }
            o.setText(t, 'UTF-8')
        } else {
            Files.copy(f.toPath(), o.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }
    new File(out.path + '.done').text = ''
    return out
}

// (2) AARs on the class path
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
handler.language = 'java'
def resDirs = []
def packages = [] as LinkedHashSet
def aars = project.artifacts.findAll { it.type == 'aar' }
aars.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, '.unpacked').exists()) {
        unzip(a.file, dir)
        new File(dir, '.unpacked').text = ''
    }
    def values = new File(dir, 'res/values/values.xml')
    if (values.exists()) (values.getText('UTF-8') =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
}
aars.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists()) new java.util.zip.ZipOutputStream(new FileOutputStream(jar)).close()
    a.file = jar
    a.artifactHandler = handler
    def res = new File(dir, 'res')
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def pkg = (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : '' }
        def rtxt = new File(dir, 'R.txt')
        if (pkg && rtxt.exists() && rtxt.length() > 0) packages << pkg
    }
    if (res.isDirectory() && res.list().length > 0) resDirs << aaptReady(res, new File(target, "aar-res/${dir.name}"), macros)
}

// (3) aapt: R and the resource package
def gen = new File(target, 'generated-sources/r')
gen.deleteDir()
gen.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', gen.path, '-F', apk.path,
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
if (packages) cmd += ['--extra-packages', packages.join(':')]
def proc = cmd.execute()
def out = new StringBuffer(), err = new StringBuffer()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) {
    System.err.println(err)
    throw new RuntimeException('aapt failed')
}
// android:lStar (API 31) stands in styleables that aapt's framework lacks: its R fields take the
// index of the library's own lStar attribute, which means the same
gen.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (f.name != 'R.java') return
    def t = f.text
    def add = new StringBuilder()
    (t =~ /public static (final )?int (\w+)_lStar\s*=\s*(\d+);/).each { m ->
        if (!t.contains("${m[2]}_android_lStar")) add << "public static ${m[1] ?: ''}int ${m[2]}_android_lStar = ${m[3]};\n"
    }
    if (add) f.text = t.replaceFirst(/public static final class styleable \{/, '$0\n' + add)
}
project.addCompileSourceRoot(gen.path)

// Robolectric reads the resource package and manifest from here
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_resource_apk=${apk.path}\nandroid_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}\nandroid_custom_package=com.pelnelor.lulaprovider\n"
