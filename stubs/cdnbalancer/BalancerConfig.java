package cdnbalancer;

/**
 * Stand-in for the NPAW (Youbora) CDN balancer options (not served), under the name its callers
 * use: the options object that the Infinity tracker and its request queue share, with the one value
 * the analytics kit writes into it.
 */
public class BalancerConfig {
    public String value;
}
