// Stand-in for the code protector's runtime (np.dcc.protect.EntryPoint), which no registry serves.
// The real one loads the native library holding the bodies of a class's native methods; this one
// loads nothing, so those methods stay unbound.
package np.dcc.protect;

public class EntryPoint {
    public static void stub(int classId) {
    }
}
