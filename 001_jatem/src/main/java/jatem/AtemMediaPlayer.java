/*
 * Maps a native media-player record: an untyped pointer followed by two ints. Each getter reads
 * the struct's memory at its field index, and each setter writes it and returns this so calls can
 * be chained.
 */
package jatem;

import org.bridj.BridJ;
import org.bridj.Pointer;
import org.bridj.StructObject;
import org.bridj.ann.Field;
import org.bridj.ann.Library;

@Library("JAtem")
public class AtemMediaPlayer extends StructObject {
    static {
        BridJ.register();
    }
    /**
     * Declared as Pointer<?>, so Java never interprets what it points to. The value is only stored
     * or handed back as a raw address.
     */
    @Field(0) 
    public Pointer<? > mediaPlayer() {
        return this.io.getPointerField(this, 0);
    }
    @Field(0) 
    public AtemMediaPlayer mediaPlayer(Pointer<? > mediaPlayer) {
        this.io.setPointerField(this, 0, mediaPlayer);
        return this;
    }
    @Field(1) 
    public int type() {
        return this.io.getIntField(this, 1);
    }
    @Field(1) 
    public AtemMediaPlayer type(int type) {
        this.io.setIntField(this, 1, type);
        return this;
    }
    @Field(2) 
    public int index() {
        return this.io.getIntField(this, 2);
    }
    @Field(2) 
    public AtemMediaPlayer index(int index) {
        this.io.setIntField(this, 2, index);
        return this;
    }
    public AtemMediaPlayer() {
        super();
    }
    /**
     * Wraps existing native memory, for example an element reached through
     * AtemSwitcher.mediaPlayers(), rather than allocating.
     */
    public AtemMediaPlayer(Pointer pointer) {
        super(pointer);
    }
}
