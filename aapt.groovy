// Build step (gmavenplus, generate-sources): Maven puts no AAR on a class path, so each resolved
// AAR is unzipped under target/aars and its artifact pointed at its classes.jar; then Debian's aapt
// makes R for the app and the AARs and the resource package Robolectric loads (target/resources.ap_).
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def gen = new File(target, 'generated-sources/r')
def resDirs = []
def packages = ['com.lxbc.translate.dcfyq.base', 'com.lxbc.translate.dcfyq.diary', 'com.lxbc.translate.dcfyq.pet']
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true

project.artifacts.findAll { it.type == 'aar' }.each { artifact ->
    def dir = new File(target, "aars/${artifact.groupId}-${artifact.artifactId}-${artifact.version}")
    if (!dir.exists()) {
        def zip = new ZipFile(artifact.file)
        zip.entries().findAll { !it.directory }.each { entry ->
            def out = new File(dir, entry.name)
            out.parentFile.mkdirs()
            out.withOutputStream { it << zip.getInputStream(entry) }
        }
        zip.close()
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        artifact.file = classes
        artifact.artifactHandler = handler
    }
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) {
        resDirs << res
        def manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dir, 'AndroidManifest.xml'))
        packages << manifest.documentElement.getAttribute('package')
    }
}

gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen.path,
           '-M', "${project.basedir}/src/main/AndroidManifest.xml", '-S', "${project.basedir}/src/main/res"]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-I', project.properties['framework.res'], '--extra-packages', packages.unique().join(':'),
        '-F', new File(target, 'resources.ap_').path]
def process = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
def output = process.inputStream.text
if (process.waitFor() != 0) {
    throw new IllegalStateException("aapt failed:\n" + output)
}
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot("${project.basedir}/stubs".toString())
