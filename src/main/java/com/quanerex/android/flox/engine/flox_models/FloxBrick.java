package com.quanerex.android.flox.engine.flox_models;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.brivilix.CrashReporter;
import app.permission.Consumer2;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.flox.engine.flox_models.forms.FormRootData;
import com.quanerex.android.flox.engine.styling.Style;
import com.quanerex.android.flox.engine.view_builders.AppendListener;
import com.quanerex.android.flox.engine.view_builders.DefaultAppendListener;
import com.quanerex.android.flox.engine.view_builders.DefaultReloadListener;
import com.quanerex.android.flox.engine.view_builders.ReloadListener;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Flox Brick definition model class. Its tree structure is comprise of several Brick nodes.
 * A brick node maintains a collection of children bricks bottom-up and a parent reference top-down.
 * <p/>
 * Flox Brick instances are thunk of data to build a view, carrying their own definition and points
 * to their parent and children.
 * <p/>
 * In order to modify the UI from the brick instance two methods are maintained:
 * <ol>
 * <li>
 * {@code setData} triggers DataLiveData modifications, feeding the UI with new data,
 * almost like a partial refresh.
 * </li>
 * <li>
 * {@code setBrickValue} triggers new Brick values being set in BrickLiveData, rebuilding the UI
 * </li>
 * </ol>
 *
 * Note: changes in the following fields after brick's initial build will not be propagated:
 * <ul>
 * <li>type (this affects {@code uiType} and {@code addBricks})</li>
 * <li>data</li>
 * <li>style</li>
 * <li>events</li>
 * <li>Existing bricks can't be removed (this affects {@code addBricks} behaviour).</li>
 * </ul>
 */
public final class FloxBrick<D> implements Serializable {

    private static final long serialVersionUID = 1551570035289302402L;

    /**
     * The brick type, which identifies it.
     */
    private String uiType;

    /**
     * The Brick's unique identifier.
     */
    private String id;

    /**
     * Nested bricks.
     */
    private final List<FloxBrick> bricks;

    /**
     * The brick's style.
     */
    private Style style;

    private FormRootData form;

    /**
     * Weak reference to the parent brick instance.
     */
    public transient WeakReference parentReference;

    /**
     * Defines the way to handle changes over this Brick instance.
     */
    public transient ReloadListener reloadListener;

    /**
     * Defines the way to handle changes over this Brick children.
     */
    public transient ReloadListener secondaryReloadListener;

    /**
     * Defines the way to handle adding Bricks.
     */
    public transient AppendListener appendListener;

    /**
     * A container of the Brick value.
     */
    public transient MutableLiveData brickLiveData;

    /**
     * A container of the Brick data.
     */
    private transient MutableLiveData dataLiveData;

    /*
     * Explicit deserialization code.
     *
     * @param ois ObjectInputStream
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private void readObject(final ObjectInputStream ois) throws IOException, ClassNotFoundException {

        // The order of reads must match writeObject: default fields, then data, then brick value.
        try {
            ois.defaultReadObject();
            Object data;
            // Parent links are weak and transient, so they are restored from the deserialized
            // children.
            if (bricks != null) {
                for (FloxBrick brick : bricks) {
                    brick.setParent(this);
                }
            }

            data = ois.readObject();
            // New holders are created because the LiveData fields are transient and arrive null.
            dataLiveData = new MutableLiveData();
            dataLiveData.setValue(data);

            FloxBrick brick = (FloxBrick) ois.readObject();
            brickLiveData = new MutableLiveData();
            brickLiveData.setValue(brick);

            // Listeners are transient and are reset to the defaults, not to their state before
            // serialization.
            reloadListener = DefaultReloadListener.getInstance();
            secondaryReloadListener = DefaultReloadListener.getInstance();
            appendListener = DefaultAppendListener.getInstance();
        } catch (final OptionalDataException e) {
            // Thrown when the extra objects are missing, as in a stream without them; the LiveData
            // fields that were not reached stay null.
            Log.e("READ_OBJECT_DATA", String.valueOf(e.getMessage()));
        } catch (final IOException e) {
            // Failures are reported instead of rethrown, so a partly restored brick is returned.
            final HashMap data = new HashMap<>();
            data.put("brick_ui_type", uiType);
            data.put("brick_id", id);
            data.put("error_message", e.getMessage());
            CrashReporter.recordExceptionWithData(data, new TrackableException("Deserialization of brick failed"));
        }
    }

    /*
     * Explicit serialization code.
     *
     * @param oos ObjectOutputStream
     * @throws IOException
     */
    private void writeObject(final ObjectOutputStream oos) throws IOException {
        try {
            oos.defaultWriteObject();
            // A missing holder writes null, keeping the stream shape fixed for readObject.
            oos.writeObject(dataLiveData == null ? null : dataLiveData.getValue());
            oos.writeObject(brickLiveData == null ? null : brickLiveData.getValue());
        } catch (final IOException e) {
            final HashMap data = new HashMap<>();
            data.put("brick_ui_type", uiType);
            data.put("brick_id", id);
            data.put("error_message", e.getMessage());
            CrashReporter.recordExceptionWithData(data, new TrackableException("Serialization of brick failed"));
        }
    }

    /**
     * Used by deserialization paths; the children list is never null.
     */
    public FloxBrick() {
        bricks = new ArrayList<>();
        reloadListener = DefaultReloadListener.getInstance();
        secondaryReloadListener = DefaultReloadListener.getInstance();
        appendListener = DefaultAppendListener.getInstance();
    }

    /**
     * Updates the data of the current brick. If the current data is a {@link Consumer2} it
     * consumes the new data and is published again; otherwise the new data is only set when
     * there is no current data.
     */
    public void updateData(Object data) {
        // Without a holder, as after a failed read, the update is ignored.
        if (dataLiveData != null) {
            // Data that implements Consumer2 merges updates in place and is republished so
            // observers see the change.
            if (dataLiveData.getValue() != null && dataLiveData.getValue() instanceof Consumer2) {
                ((Consumer2) dataLiveData.getValue()).accept(data);
                dataLiveData.postValue(dataLiveData.getValue());
            } else if (dataLiveData.getValue() == null) {
                dataLiveData.postValue(data);
            }
        }
    }

    /**
     * Adds new bricks to the Path. Bricks whose id is already in the Path replace the existing ones.
     *
     * @param newBricks An already built list of bricks to be added to the Path.
     */
    public void addBricks(final List newBricks) {

        // Collects only the appended bricks; replaced ones are announced through the reload
        // listeners.
        final List addedBricks = new ArrayList<>();

        for (Object newBrick1 : newBricks) {
            FloxBrick newBrick = (FloxBrick) newBrick1;
            // The search covers the whole subtree, not only the direct children.
            FloxBrick existingBrick = findBrick(newBrick.getId());

            if (existingBrick == null) {
                newBrick.setParent(this);
                bricks.add(newBrick);
                addedBricks.add(newBrick);
            } else {
                // The replacement is done by the brick that holds the match as a direct child.
                final FloxBrick holder = existingBrick.getParent();
                (holder == null ? this : holder).replaceBrick(existingBrick, newBrick);
            }
        }

        // Fails if clearListeners was called first, because the listener is then null.
        getAppendListener().onAppend(addedBricks);
    }

    /**
     * After this, addBricks fails, while replaceBrick skips the null listeners.
     */
    public void clearListeners() {
        reloadListener = null;
        secondaryReloadListener = null;
        appendListener = null;
    }

    /**
     * Getter method for the Brick Data.
     */
    @SuppressWarnings("unchecked")
    public D getData() {
        return dataLiveData == null ? null : (D) dataLiveData.getValue();
    }

    /**
     * Traverses the Path and finds a Brick, based upon its ID.
     *
     * @param brickId The brick's id to be found in the Path.
     * @return A Brick corresponding to the ID. Null if not found.
     */
    public FloxBrick findBrick(String brickId) {
        // A depth-first, pre-order search that returns the first match; for example, a child's
        // descendant is found before a later sibling.
        if (bricks != null && brickId != null) {
            for (FloxBrick brick : bricks) {
                if (brickId.equals(brick.getId())) {
                    return brick;
                } else {
                    FloxBrick found = brick.findBrick(brickId);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Replaces in the Path an existing Brick with a new given Brick. Bricks are linked to its
     * parents.
     * <p>
     * In order handle changes across the paths the following procedure is executed:
     * <ul>
     * <li>
     * The current brick is removed from the parent's children collection.
     * </li>
     * <li>
     * The incoming brick takes the current brick's parent and is registered by the parent in the
     * proper list index
     * </li>
     * <li>
     * The current brick's secondary ReloadListener is triggered using the new incoming brick as a
     * parameter
     * </li>
     * <li>
     * This brick's ReloadListener is triggered using the new incoming brick as a parameter
     * </li>
     * </ul>
     *
     * @param currentBrick The current brick to be replaced.
     * @param newBrick     The new brick to be used as a replacement.
     */
    public void replaceBrick(final FloxBrick currentBrick, final FloxBrick newBrick) {
        if (currentBrick != null && newBrick != null) {
            // Only direct children are replaced; equality is by id.
            int indexBrickOnParents = bricks.indexOf(currentBrick);
            if (indexBrickOnParents >= 0) {
                // Removing first and then inserting at the same index keeps the sibling order.
                bricks.remove(currentBrick);

                // The new brick takes the parent of the brick it replaces, which is this brick.
                newBrick.setParent(currentBrick.getParent());
                bricks.add(indexBrickOnParents, newBrick);

                // The old brick's secondary listener runs before this brick's own listener.
                final ReloadListener parentListener = currentBrick.getSecondaryReloadListener();
                if (parentListener != null) {
                    parentListener.onReload(newBrick);
                }
                final ReloadListener reloadListener = getReloadListener();
                if (reloadListener != null) {
                    reloadListener.onReload(newBrick);
                }
            }
        }
    }

    /**
     * Sets reference to the brick serialized data.
     *
     * @param data Brick data object.
     */
    public void setData(final Object data) {
        if (dataLiveData != null) {
            dataLiveData.postValue(data);
        }
    }

    /**
     * Sets a new brick as value of LiveData for the current brick.
     *
     * @param floxBrick New brick value.
     */
    public void setBrickValue(final FloxBrick floxBrick) {
        if (brickLiveData != null) {
            brickLiveData.postValue(floxBrick);
        }
    }

    /**
     * Sets reference to brick's parent.
     *
     * @param parent Brick's parent
     */
    public void setParent(final FloxBrick parent) {
        // Weak, so a child does not keep its parent alive; getParent may return null once the
        // parent is collected.
        parentReference = new WeakReference(parent);
    }

    /**
     * Update the bricks with a new FloxBrick reference.
     *
     * @param bricks List of bricks which belongs to the current FloxBrick.
     */
    public final void attachBricks(final List bricks) {
        // Sets parents only; it does not add the bricks to this brick's list.
        if (bricks != null) {
            for (Object brick : bricks) {
                ((FloxBrick) brick).setParent(this);
            }
        }
    }

    public void setForm(final FormRootData form) {
        this.form = form;
    }

    public FormRootData getForm() {
        return form;
    }

    @Override
    public int hashCode() {
        // Based on id only, to match equals; bricks with a null id are all equal.
        return new HashCodeBuilder(17, 37).append(id).toHashCode();
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        } else if (object != null && FloxBrick.class == object.getClass()) {
            FloxBrick bob = (FloxBrick) object;
            return new EqualsBuilder().append(id, bob.id).isEquals();
        } else {
            return false;
        }
    }

    public String getId() {
        return id;
    }

    public AppendListener getAppendListener() {
        return appendListener;
    }

    public void setAppendListener(AppendListener appendListener) {
        this.appendListener = appendListener;
    }

    @SuppressWarnings("unchecked")
    public LiveData<D> getDataLiveData() {
        return dataLiveData;
    }

    public LiveData getBrickLiveData() {
        return brickLiveData;
    }

    public FloxBrick getParent() {
        // Null if the parent was never set or has been collected.
        return parentReference == null ? null : (FloxBrick) parentReference.get();
    }

    public List<FloxBrick> getBricks() {
        // A copy, so callers cannot change the children through it.
        return bricks == null ? new ArrayList<>() : new ArrayList<>(bricks);
    }

    public ReloadListener getReloadListener() {
        return reloadListener;
    }

    public ReloadListener getSecondaryReloadListener() {
        return secondaryReloadListener;
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void setSecondaryReloadListener(ReloadListener secondaryReloadListener) {
        this.secondaryReloadListener = secondaryReloadListener;
    }

    public Style getStyle() {
        return style;
    }

    public String getUiType() {
        return uiType;
    }

    public FloxBrick(final FloxBrickBuilder floxBrickBuilder) {
        this.id = floxBrickBuilder.id;
        this.uiType = floxBrickBuilder.uiType;
        this.style = floxBrickBuilder.style;
        // Both holders are always created, so the null checks only matter for deserialized bricks.
        this.brickLiveData = new MutableLiveData();
        this.dataLiveData = new MutableLiveData();

        // Null data leaves the holder unset, so a later updateData sets it.
        if (floxBrickBuilder.data != null) {
            this.dataLiveData.setValue(floxBrickBuilder.data);
        }

        // The builder's list is used directly and not copied.
        this.bricks = (floxBrickBuilder.bricks == null) ? new ArrayList<>() : floxBrickBuilder.bricks;
        this.reloadListener = floxBrickBuilder.reloadListener;
        this.secondaryReloadListener = floxBrickBuilder.secondaryReloadListener;
        this.appendListener = floxBrickBuilder.appendListener;
        this.attachBricks(this.bricks);
    }

    public static class FloxBrickBuilder {
        public String id;
        public String uiType;
        public Style style;
        public Object data;
        public List bricks;
        /**
         * Listener defaults come from the builder, and assigning null to these fields is accepted
         * without a check.
         */
        public ReloadListener reloadListener = DefaultReloadListener.getInstance();
        public ReloadListener secondaryReloadListener = DefaultReloadListener.getInstance();
        public AppendListener appendListener = DefaultAppendListener.getInstance();

        public FloxBrickBuilder() {

        }

        /**
         * id and uiType are required and overwrite any values already assigned.
         */
        public FloxBrick build(String id, String uiType) {
            this.id = id;
            this.uiType = uiType;
            return new FloxBrick(this);
        }

        public FloxBrickBuilder setBricks(List bricks) {
            this.bricks = bricks;
            return this;
        }

        public FloxBrickBuilder setData(Object data) {
            this.data = data;
            return this;
        }

        public FloxBrickBuilder setStyle(Style style) {
            this.style = style;
            return this;
        }
    }
}
