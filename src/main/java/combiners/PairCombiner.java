package combiners;

/**
 * The name ProxyConfig gives the item-and-latest pairing of a withLatestFrom: the same
 * {@link LatestCombiner}, first the item, second the latest value.
 */
public final class PairCombiner extends LatestCombiner {
}
