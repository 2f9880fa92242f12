/*
 * Maps one native input record through BridJ. The record holds two fixed-size inline byte arrays
 * for names, followed by a 64-bit id, and each accessor reads or writes this struct's memory by
 * field index.
 */
package jatem;

import org.bridj.BridJ;
import org.bridj.Pointer;
import org.bridj.StructObject;
import org.bridj.ann.Array;
import org.bridj.ann.Field;
import org.bridj.ann.Library;

@Library("JAtem")
public class AtemInput extends StructObject {
    static {
        BridJ.register();
    }
    /**
     * Returns an address inside this struct, not a copy. There is no setter, so a name can only be
     * changed by writing through this pointer, within its 256 bytes.
     */
    @Array({256}) 
    @Field(0) 
    public Pointer<Byte > longName() {
        return this.io.getPointerField(this, 0);
    }
    @Array({16}) 
    @Field(1) 
    public Pointer<Byte > shortName() {
        return this.io.getPointerField(this, 1);
    }
    @Field(2) 
    public long inputId() {
        return this.io.getLongField(this, 2);
    }
    @Field(2) 
    public AtemInput inputId(long inputId) {
        this.io.setLongField(this, 2, inputId);
        return this;
    }
    public AtemInput() {
        super();
    }
    /**
     * Views memory that already exists at the given address instead of allocating a new struct.
     */
    public AtemInput(Pointer pointer) {
        super(pointer);
    }
}
