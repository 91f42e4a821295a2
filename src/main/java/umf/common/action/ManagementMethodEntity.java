package umf.common.action;

/**
 * This class defines a management method (i.e. actuation method) that a
 * system/application can use in order to manage itself.
 */
public class ManagementMethodEntity {

}
