package services;

/**
 * A request handed to a service by DeviceStatusTask, on the service's own thread.
 */
public final class ServiceRequest {
}
