/*
 * Aggregates long measurements into sums. Each SumAccumulator adds recorded values into its own
 * adder and, on toPoint, turns the current sum into a LongPoint, either refilling one mutable
 * point it keeps in REUSABLE_DATA memory mode or building a new point otherwise. The aggregator
 * casts generic PointData to LongPoint for its copy, diff, delta and update steps, and
 * toMetricData wraps the collected points into SumData with the monotonic flag and the requested
 * temporality.
 */
package metrics.aggregation;

import io.opentelemetry.sdk.common.export.MemoryMode;
import io.opentelemetry.sdk.metrics.data.AggregationTemporality;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import attributes.Attributes;
import counter.Adder;
import counter.Adders;
import data.LongPoint;
import data.MetricData;
import data.PointData;
import descriptor.MetricDescriptor;
import descriptor.ViewDescriptor;
import exemplar.Storage;
import measurement.Measurement;
import points.LongPointData;
import points.MetricDataFactory;
import points.MutableLongPointData;
import points.SumData;
import resource.Resource;
import scope.InstrumentationScope;

public final class SumAggregator extends Aggregator {
  public final Supplier supplier;
  public final MemoryMode memoryMode;

  public SumAggregator(ViewDescriptor descriptor, Supplier supplier, MemoryMode memoryMode) {
    super(descriptor);
    this.supplier = supplier;
    this.memoryMode = memoryMode;
  }

  @Override
  public MetricData toMetricData(Resource resource, InstrumentationScope scope, MetricDescriptor descriptor, Collection collection,
                                 AggregationTemporality temporality) {
    return MetricDataFactory.createMetricData(resource, scope, descriptor.getName(), descriptor.getDescription(),
        descriptor.getSourceInstrument().getUnit(), SumData.forTemporality(isMonotonic(), temporality, collection));
  }

  @Override
  public Accumulator createAccumulator() {
    // Calls the supplier once per accumulator and casts the result to Storage, so the supplier
    // must yield Storage objects.
    return new SumAccumulator((Storage) supplier.get(), memoryMode);
  }

  @Override
  public void diffInPlace(PointData previous, PointData current) {
    diffLongInPlace((LongPoint) previous, (LongPoint) current);
  }

  @Override
  public void copyInto(PointData from, PointData to) {
    copyPoint((LongPoint) from, (LongPoint) to);
  }

  @Override
  public void updateFrom(Measurement measurement, PointData to) {
    updatePoint(measurement, (LongPoint) to);
  }

  @Override
  public PointData deltaOf(PointData that, PointData other) {
    return deltaPoint((LongPoint) that, (LongPoint) other);
  }

  /**
   * The cast means the target must be a mutable point, such as one from createEmptyPoint; an
   * immutable point from createPoint would fail it.
   */
  public void copyPoint(LongPoint from, LongPoint to) {
    ((MutableLongPointData) to).copyFrom(from);
  }

  @Override
  public LongPoint createEmptyPoint() {
    return new MutableLongPointData();
  }

  /**
   * Builds a new point from curr's timestamps, attributes and exemplars with value curr minus
   * prev, so prev 10 and curr 25 give 15; neither input is changed.
   */
  public LongPoint deltaPoint(LongPoint prev, LongPoint curr) {
    return LongPointData.createLongPointWithExemplars(
        curr.getStartEpochNanos(),
        curr.getEpochNanos(),
        curr.getAttributes(),
        curr.getValue() - prev.getValue(),
        curr.getExemplars()
    );
  }

  // Overwrites the previous point with the difference between the current and the previous value
  public void diffLongInPlace(LongPoint previous, LongPoint current) {
    ((MutableLongPointData) previous).setWithExemplars(
        current.getStartEpochNanos(),
        current.getEpochNanos(),
        current.getAttributes(),
        current.getValue() - previous.getValue(),
        current.getExemplars()
    );
  }

  @Override
  public LongPoint createPoint(Measurement measurement) {
    return LongPointData.createLongPoint(
        measurement.getStartEpochNanos(),
        measurement.getEpochNanos(),
        measurement.getAttributes(),
        measurement.getValue()
    );
  }

  /**
   * Passes the measurement's own value to set, not a sum with the point's old value, along with
   * its timestamps and attributes.
   */
  public void updatePoint(Measurement measurement, LongPoint point) {
    ((MutableLongPointData) point).set(
        measurement.getStartEpochNanos(),
        measurement.getEpochNanos(),
        measurement.getAttributes(),
        measurement.getValue()
    );
  }

  public static final class SumAccumulator extends Accumulator {
    public final Adder adder = Adders.createLongAdder();
    public final MutableLongPointData reusablePoint;

    public SumAccumulator(Storage storage, MemoryMode memoryMode) {
      super(storage);
      // Only REUSABLE_DATA mode gets a kept mutable point; any other mode leaves it null, so
      // toPoint allocates a fresh point on each call.
      reusablePoint = (memoryMode == MemoryMode.REUSABLE_DATA ? new MutableLongPointData() : null);
    }

    @Override
    public void recordLong(long value) {
      adder.add(value);
    }

    @Override
    public LongPoint toPoint(long startEpoch, long epoch, Attributes attr, List exemplars, boolean reset) {
      long value = (reset ? adder.sumThenReset() : adder.sum());

      // In reusable mode the same object is returned on every call, so a point from an earlier
      // call is overwritten by the next one and must be consumed first.
      if (this.reusablePoint != null) {
        this.reusablePoint.setWithExemplars(startEpoch, epoch, attr, value, exemplars);
        return this.reusablePoint;
      }
      return LongPointData.createLongPointWithExemplars(startEpoch, epoch, attr, value, exemplars);
    }
  }
}
