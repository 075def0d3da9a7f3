package com.evrivo.core.history;

import com.evrivo.core.LanguagePair;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialized word item of a saved history list.
 */
public class SavedWordItem implements Serializable {

    /** serialization version */
    static final long serialVersionUID = -667419604217021821L;

    /** id */
    private int id;

    /** picture associated with word */
    private int pictureId;

    /** word */
    private String word;

    /** second word */
    private String wordSecondary;

    /** hierarchy flag */
    private boolean hasHierarhy;

    /** sound associated with word */
    private int soundId;

    /** index of word in current WordList */
    private int wordId;
    
    /** trial header flag */
    private boolean hasDemoHeader;

    /** type of associated list, not serialized */
    private transient WordListType typeList;

    /** index of word in associated list */
    private int indexList;

    /**
     * Non-transient fields form the serialized layout. Their names and types, together with
     * serialVersionUID, must match the stored bytes for saved lists to be read.
     */
    private boolean additionalInfo;

    private boolean isLocked;

    /** label */
    private String labelTag;

    /** direction (ex: EN-RU), not serialized */
    private transient LanguagePair direction;

    /** list of path in word */
    private ArrayList path;

    /** type of associated list */
    private WordListType realTypeList;

    /** real index of associated list */
    private int realIndexList;

    private boolean isSearchItem;

    /** merged flag */
    private boolean merged;

    /** global index in Dictionary */
    private int globalIndex;

    /** link support flag */
    private boolean supportLink;

    /** sealed instance */
    private transient boolean sealed;

    static {
        new SavedWordItem(new SavedWordItem());
    }

    /** Default constructor */
    public SavedWordItem() {
        // Deserialization does not run this constructor. Restored objects take every field from
        // the stream, and transient fields stay null or false.
        this.id = -1;
        this.additionalInfo = false;
        this.labelTag = null;
        this.supportLink = true;
        this.isLocked = false;
    }

    /**
     * copy constructor
     *
     * @param item source item
     */
    private SavedWordItem(SavedWordItem item) {
        // All fields are copied, transient ones included. The path list is shared with the source,
        // not cloned.
        this.id = item.id;
        this.pictureId = item.pictureId;
        this.word = item.word;
        this.hasHierarhy = item.hasHierarhy;
        this.soundId = item.soundId;
        this.wordId = item.wordId;
        this.typeList = item.typeList;
        this.indexList = item.indexList;
        this.additionalInfo = item.additionalInfo;
        this.labelTag = item.labelTag;
        this.direction = item.direction;
        this.path = item.path;
        this.realTypeList = item.realTypeList;
        this.realIndexList = item.realIndexList;
        this.isSearchItem = item.isSearchItem;
        this.merged = item.merged;
        this.supportLink = item.supportLink;
        this.globalIndex = item.globalIndex;
        this.realIndexList = item.realIndexList;
        this.isLocked = item.isLocked;
        this.hasDemoHeader = item.hasDemoHeader;
        this.wordSecondary = item.wordSecondary;
    }

    /**
     * @return word
     */
    public final String getWord() {
        return word;
    }

    /**
     * @return direction
     */
    public final LanguagePair getDirection() {
        // Null for deserialized items, since direction is transient.
        return direction;
    }

    /**
     * getter realTypeList
     *
     * @return type of list
     */
    public final WordListType getRealTypeList() {
        return realTypeList;
    }

    /**
     * getter globalIndex
     *
     * @return global index in dictionary
     */
    public final int getGlobalIndex() {
        return globalIndex;
    }

    /** equals */
    @Override
    public boolean equals(final Object obj) {
        if (this ==  obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SavedWordItem item = (SavedWordItem) obj;
        // A regular-search item's real index is compared with the other item's list index. If both
        // are regular-search items, their real indices are compared. For any other pair, the list
        // indices are compared.
        if (realTypeList == WordListType.eWordListType_RegularSearch) {
            if (item.realTypeList != WordListType.eWordListType_RegularSearch) {
                if (realIndexList != item.indexList) {
                    return false;
                }
            } else if (realIndexList != item.realIndexList) {
                return false;
            }
        } else {
            if (item.realTypeList == WordListType.eWordListType_RegularSearch) {
                if (indexList != item.realIndexList) {
                    return false;
                }
            } else if (indexList != item.indexList) {
                return false;
            }
        }

        // Beyond the index check, equality needs the same global index, sound id, direction and
        // word. Other fields, such as id and path, are ignored.
        if (globalIndex != item.globalIndex) {
            return false;
        }
        if (soundId != item.soundId) {
            return false;
        }
        if (direction == null) {
            if (item.direction != null) {
                return false;
            }
        } else if (!direction.equals(item.direction)) {

            return false;
        }

        if (word == null) {
            if (item.word != null) {
                return false;
            }
        } else if (!word.equals(item.word)) {
            return false;
        }
        return true;
    }

    /** hashCode */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((word == null) ? 0 : word.hashCode());
        result = prime * result + soundId;
        result = prime * result + globalIndex;
        result = prime * result + ((direction == null) ? 0 : direction.toString().hashCode());
        return result;
    }

    /**
     * This keeps Object's form, the class name plus the hex of hashCode() above.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
