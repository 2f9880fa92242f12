/*
 * Maps the native switcher state that JAtemLibrary functions receive as Pointer<AtemSwitcher>. It
 * holds four native object pointers, two pointer-and-count pairs for inputs and media players, and
 * three int flags. Each accessor works directly on the struct's memory by field index, and each
 * setter returns this so writes can be chained. When a pointer to this struct is passed to
 * JAtemLibrary, native code reads and writes the same memory these accessors see.
 */
package jatem;

import org.bridj.BridJ;
import org.bridj.Pointer;
import org.bridj.StructObject;
import org.bridj.ann.Field;
import org.bridj.ann.Library;

@Library("JAtem")
public class AtemSwitcher extends StructObject {
    static {
        BridJ.register();
    }
    /**
     * Typed with an empty marker interface from JAtemLibrary, so the pointer can be stored and
     * passed around but exposes no Java methods on its target.
     */
    @Field(0) 
    public Pointer<JAtemLibrary.IBMDSwitcher > mSwitcher() {
        return this.io.getPointerField(this, 0);
    }
    @Field(0) 
    public AtemSwitcher mSwitcher(Pointer<JAtemLibrary.IBMDSwitcher > mSwitcher) {
        this.io.setPointerField(this, 0, mSwitcher);
        return this;
    }
    @Field(1) 
    public Pointer<JAtemLibrary.IBMDSwitcherMixEffectBlock > mMixEffectBlock() {
        return this.io.getPointerField(this, 1);
    }
    @Field(1) 
    public AtemSwitcher mMixEffectBlock(Pointer<JAtemLibrary.IBMDSwitcherMixEffectBlock > mMixEffectBlock) {
        this.io.setPointerField(this, 1, mMixEffectBlock);
        return this;
    }
    /**
     * The two monitor pointers are untyped, unlike the switcher and mix-effect pointers above, and
     * Java only stores or returns their addresses.
     */
    @Field(2) 
    public Pointer<? > mSwitcherMonitor() {
        return this.io.getPointerField(this, 2);
    }
    @Field(2) 
    public AtemSwitcher mSwitcherMonitor(Pointer<? > mSwitcherMonitor) {
        this.io.setPointerField(this, 2, mSwitcherMonitor);
        return this;
    }
    @Field(3) 
    public Pointer<? > mMixEffectBlockMonitor() {
        return this.io.getPointerField(this, 3);
    }
    @Field(3) 
    public AtemSwitcher mMixEffectBlockMonitor(Pointer<? > mMixEffectBlockMonitor) {
        this.io.setPointerField(this, 3, mMixEffectBlockMonitor);
        return this;
    }
    @Field(4) 
    public int numInputs() {
        return this.io.getIntField(this, 4);
    }
    @Field(4) 
    public AtemSwitcher numInputs(int numInputs) {
        this.io.setIntField(this, 4, numInputs);
        return this;
    }
    /**
     * Holds only an address. Walking it as an array needs a length, and the struct's only count
     * for it is numInputs, so replace both together.
     */
    @Field(5) 
    public Pointer<AtemInput > inputs() {
        return this.io.getPointerField(this, 5);
    }
    @Field(5) 
    public AtemSwitcher inputs(Pointer<AtemInput > inputs) {
        this.io.setPointerField(this, 5, inputs);
        return this;
    }
    @Field(6) 
    public int numMediaPlayers() {
        return this.io.getIntField(this, 6);
    }
    @Field(6) 
    public AtemSwitcher numMediaPlayers(int numMediaPlayers) {
        this.io.setIntField(this, 6, numMediaPlayers);
        return this;
    }
    /**
     * Same pairing as inputs: numMediaPlayers is the only length stored for this array.
     */
    @Field(7) 
    public Pointer<AtemMediaPlayer > mediaPlayers() {
        return this.io.getPointerField(this, 7);
    }
    @Field(7) 
    public AtemSwitcher mediaPlayers(Pointer<AtemMediaPlayer > mediaPlayers) {
        this.io.setPointerField(this, 7, mediaPlayers);
        return this;
    }
    /**
     * Stored as a C int rather than a boolean, so treat any nonzero value as true.
     * JAtemLibrary.isConnected, by contrast, returns a Java boolean.
     */
    @Field(8) 
    public int isConnected() {
        return this.io.getIntField(this, 8);
    }
    @Field(8) 
    public AtemSwitcher isConnected(int isConnected) {
        this.io.setIntField(this, 8, isConnected);
        return this;
    }
    /**
     * programChanged and previewChanged are plain int fields with no Java-side logic. They change
     * only through these setters or through native code sharing the struct.
     */
    @Field(9) 
    public int programChanged() {
        return this.io.getIntField(this, 9);
    }
    @Field(9) 
    public AtemSwitcher programChanged(int programChanged) {
        this.io.setIntField(this, 9, programChanged);
        return this;
    }
    @Field(10) 
    public int previewChanged() {
        return this.io.getIntField(this, 10);
    }
    @Field(10) 
    public AtemSwitcher previewChanged(int previewChanged) {
        this.io.setIntField(this, 10, previewChanged);
        return this;
    }
    public AtemSwitcher() {
        super();
    }
    /**
     * Wraps memory that already exists, such as a struct filled in by native code. The no-argument
     * constructor allocates new memory instead.
     */
    public AtemSwitcher(Pointer pointer) {
        super(pointer);
    }
}
