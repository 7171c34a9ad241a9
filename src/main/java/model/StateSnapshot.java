package model;

/**
 * One snapshot of a state stream; combiners keep the newer of two snapshots.
 */
public interface StateSnapshot {
}
