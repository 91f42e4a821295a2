/** A class in no package, for SysUtil's scan of a folder holding one. */
public class NoPackageProbe {
}
