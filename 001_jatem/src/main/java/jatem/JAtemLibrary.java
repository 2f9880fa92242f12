/*
 * Binds the functions of the native JAtem library through BridJ using the C runtime. Each public
 * method turns its Pointer arguments into raw addresses with Pointer.getPeer and forwards them,
 * with its other arguments, to the protected native method of the same name, so callers never
 * handle addresses directly. initAtem and freeAtem are the only calls without a switcher argument;
 * every other call takes a pointer to an AtemSwitcher struct. Results come back as ints, as a
 * boolean, or through buffers the caller supplies.
 */
package jatem;

import org.bridj.BridJ;
import org.bridj.CLong;
import org.bridj.CRuntime;
import org.bridj.Pointer;
import org.bridj.ann.Library;
import org.bridj.ann.Ptr;

@Library("JAtem")
@org.bridj.ann.Runtime(CRuntime.class)
public class JAtemLibrary {
    static {
        // Registration binds the native declarations below to the JAtem library before any of them
        // is called.
        BridJ.register();
    }
    /**
     * Java does not interpret the returned int; its meaning is set by the native side.
     */
    public static native int initAtem();
    public static native int freeAtem();
    /**
     * The static Pointer.getPeer yields 0 for a null pointer instead of throwing, so a null
     * switcher reaches native code as address 0.
     */
    public static boolean isConnected(Pointer<AtemSwitcher > _switcher) {
        return isConnected(Pointer.getPeer(_switcher));
    }
    protected static native boolean isConnected(@Ptr long _switcher);
    public static void disconnect(Pointer<AtemSwitcher > _switcher) {
        disconnect(Pointer.getPeer(_switcher));
    }
    protected static native void disconnect(@Ptr long _switcher);
    /**
     * Both arguments are passed as addresses only. The IP text must already be a byte string in
     * native memory, for example from Pointer.pointerToCString. The caller must keep that Pointer
     * referenced until the call returns so BridJ does not release the memory during the call.
     */
    public static int connectTo(Pointer<Byte > _ipAddress, Pointer<AtemSwitcher > _switcher) {
        return connectTo(Pointer.getPeer(_ipAddress), Pointer.getPeer(_switcher));
    }
    protected static native int connectTo(@Ptr long _ipAddress, @Ptr long _switcher);
    /**
     * _id selects a media player and the boolean passes straight through. Java checks neither
     * against numMediaPlayers.
     */
    public static int setMediaPlayerPlaying(Pointer<AtemSwitcher > _switcher, int _id, boolean _play) {
        return setMediaPlayerPlaying(Pointer.getPeer(_switcher), _id, _play);
    }
    protected static native int setMediaPlayerPlaying(@Ptr long _switcher, int _id, boolean _play);
    public static int setMediaPlayerLoop(Pointer<AtemSwitcher > _switcher, int _id, boolean _loop) {
        return setMediaPlayerLoop(Pointer.getPeer(_switcher), _id, _loop);
    }
    protected static native int setMediaPlayerLoop(@Ptr long _switcher, int _id, boolean _loop);
    public static int setMediaPlayerSource(Pointer<AtemSwitcher > _switcher, int _id, int _type, int _source) {
        return setMediaPlayerSource(Pointer.getPeer(_switcher), _id, _type, _source);
    }
    protected static native int setMediaPlayerSource(@Ptr long _switcher, int _id, int _type, int _source);
    public static int setMediaPlayerAtBeginning(Pointer<AtemSwitcher > _switcher, int _id) {
        return setMediaPlayerAtBeginning(Pointer.getPeer(_switcher), _id);
    }
    protected static native int setMediaPlayerAtBeginning(@Ptr long _switcher, int _id);
    public static int setMediaPlayerClipFrame(Pointer<AtemSwitcher > _switcher, int _id, int _clipFrame) {
        return setMediaPlayerClipFrame(Pointer.getPeer(_switcher), _id, _clipFrame);
    }
    protected static native int setMediaPlayerClipFrame(@Ptr long _switcher, int _id, int _clipFrame);
    /**
     * The Ind variants take a Java int index, while the Id variants below take a value marshalled
     * as a C long.
     */
    public static int setIndCurrentProgram(Pointer<AtemSwitcher > _switcher, int _index) {
        return setIndCurrentProgram(Pointer.getPeer(_switcher), _index);
    }
    protected static native int setIndCurrentProgram(@Ptr long _switcher, int _index);
    public static int setIndCurrentPreview(Pointer<AtemSwitcher > _switcher, int _index) {
        return setIndCurrentPreview(Pointer.getPeer(_switcher), _index);
    }
    protected static native int setIndCurrentPreview(@Ptr long _switcher, int _index);
    /**
     * Out-parameter: the caller allocates one CLong, for example with Pointer.allocateCLong(), and
     * reads it after the call. A CLong is as wide as the platform's C long, which is 32 bits on
     * some systems and 64 bits on LP64 ones.
     */
    public static int getCurrentProgramId(Pointer<AtemSwitcher > _switcher, Pointer<CLong > _outID) {
        return getCurrentProgramId(Pointer.getPeer(_switcher), Pointer.getPeer(_outID));
    }
    protected static native int getCurrentProgramId(@Ptr long _switcher, @Ptr long _outID);
    public static int setCurrentProgramId(Pointer<AtemSwitcher > _switcher, @org.bridj.ann.CLong long _programId) {
        return setCurrentProgramId(Pointer.getPeer(_switcher), _programId);
    }
    protected static native int setCurrentProgramId(@Ptr long _switcher, @org.bridj.ann.CLong long _programId);
    /**
     * Takes the short name as a C string address, built and kept alive in the same way as the
     * address for connectTo.
     */
    public static int setCurrentProgramByShortName(Pointer<AtemSwitcher > _switcher, Pointer<Byte > _programName) {
        return setCurrentProgramByShortName(Pointer.getPeer(_switcher), Pointer.getPeer(_programName));
    }
    protected static native int setCurrentProgramByShortName(@Ptr long _switcher, @Ptr long _programName);
    /**
     * The caller allocates the output buffer and passes its capacity. For example, allocate 256
     * bytes to match AtemInput.longName, or 16 bytes to match shortName when calling
     * getCurrentProgramShortName, and pass that number as _programNameLength.
     */
    public static int getCurrentProgramName(Pointer<AtemSwitcher > _switcher, Pointer<Byte > _programName, int _programNameLength) {
        return getCurrentProgramName(Pointer.getPeer(_switcher), Pointer.getPeer(_programName), _programNameLength);
    }
    protected static native int getCurrentProgramName(@Ptr long _switcher, @Ptr long _programName, int _programNameLength);
    public static int getCurrentProgramShortName(Pointer<AtemSwitcher > _switcher, Pointer<Byte > _programName, int _programNameLength) {
        return getCurrentProgramShortName(Pointer.getPeer(_switcher), Pointer.getPeer(_programName), _programNameLength);
    }
    protected static native int getCurrentProgramShortName(@Ptr long _switcher, @Ptr long _programName, int _programNameLength);
    /**
     * Like getCurrentProgramName but for a given id, which is passed at C long width as in
     * setCurrentProgramId.
     */
    public static int getProgramName(Pointer<AtemSwitcher > _switcher, @org.bridj.ann.CLong long _id, Pointer<Byte > _programName, int _programNameLength) {
        return getProgramName(Pointer.getPeer(_switcher), _id, Pointer.getPeer(_programName), _programNameLength);
    }
    protected static native int getProgramName(@Ptr long _switcher, @org.bridj.ann.CLong long _id, @Ptr long _programName, int _programNameLength);
    public static int getProgramShortName(Pointer<AtemSwitcher > _switcher, @org.bridj.ann.CLong long _id, Pointer<Byte > _programName, int _programNameLength) {
        return getProgramShortName(Pointer.getPeer(_switcher), _id, Pointer.getPeer(_programName), _programNameLength);
    }
    protected static native int getProgramShortName(@Ptr long _switcher, @org.bridj.ann.CLong long _id, @Ptr long _programName, int _programNameLength);
    /**
     * The preview calls follow the same conventions as the program calls: a CLong out-parameter, C
     * long ids and C string names.
     */
    public static int getCurrentPreviewId(Pointer<AtemSwitcher > _switcher, Pointer<CLong > _outID) {
        return getCurrentPreviewId(Pointer.getPeer(_switcher), Pointer.getPeer(_outID));
    }
    protected static native int getCurrentPreviewId(@Ptr long _switcher, @Ptr long _outID);
    public static int setCurrentPreviewId(Pointer<AtemSwitcher > _switcher, @org.bridj.ann.CLong long _previewId) {
        return setCurrentPreviewId(Pointer.getPeer(_switcher), _previewId);
    }
    protected static native int setCurrentPreviewId(@Ptr long _switcher, @org.bridj.ann.CLong long _previewId);
    public static int setCurrentPreviewByShortName(Pointer<AtemSwitcher > _switcher, Pointer<Byte > _previewName) {
        return setCurrentPreviewByShortName(Pointer.getPeer(_switcher), Pointer.getPeer(_previewName));
    }
    protected static native int setCurrentPreviewByShortName(@Ptr long _switcher, @Ptr long _previewName);
    /**
     * Unlike the program side, preview can also be set by its long name.
     */
    public static int setCurrentPreviewByName(Pointer<AtemSwitcher > _switcher, Pointer<Byte > _previewName) {
        return setCurrentPreviewByName(Pointer.getPeer(_switcher), Pointer.getPeer(_previewName));
    }
    protected static native int setCurrentPreviewByName(@Ptr long _switcher, @Ptr long _previewName);
    /**
     * Takes only the switcher pointer, and its int result is returned unchanged, as with
     * performCut and performFadeToBlack.
     */
    public static int performAutoTransition(Pointer<AtemSwitcher > _switcher) {
        return performAutoTransition(Pointer.getPeer(_switcher));
    }
    protected static native int performAutoTransition(@Ptr long _switcher);
    public static int performCut(Pointer<AtemSwitcher > _switcher) {
        return performCut(Pointer.getPeer(_switcher));
    }
    protected static native int performCut(@Ptr long _switcher);
    public static int performFadeToBlack(Pointer<AtemSwitcher > _switcher) {
        return performFadeToBlack(Pointer.getPeer(_switcher));
    }
    protected static native int performFadeToBlack(@Ptr long _switcher);
    /**
     * Empty marker interfaces used only as Pointer type arguments in AtemSwitcher, which keeps
     * those native objects opaque to Java.
     */
    public interface IBMDSwitcherMixEffectBlock {}
    public interface IBMDSwitcher {}
}
