/*
 * Severity levels as WrapperResolver constants pairing a number with a name, from 0 for
 * unspecified up to 24. The levels run in six bands of four consecutive numbers, trace, debug,
 * info, warn, error and fatal, each band's base name followed by variants suffixed 2 to 4.
 */
package telemetry;

import proto.WrapperResolver;

public abstract class SeverityNumbers {
   public static final WrapperResolver severityUnspecified = WrapperResolver.of(0, "SEVERITY_NUMBER_UNSPECIFIED");
   /**
    * Trace covers 1 to 4; counting bands from zero, band b starts at 4*b+1: trace 1, debug 5, info
    * 9, warn 13, error 17, fatal 21.
    */
   public static final WrapperResolver severityTrace = WrapperResolver.of(1, "SEVERITY_NUMBER_TRACE");
   public static final WrapperResolver severityTrace2 = WrapperResolver.of(2, "SEVERITY_NUMBER_TRACE2");
   public static final WrapperResolver severityTrace3 = WrapperResolver.of(3, "SEVERITY_NUMBER_TRACE3");
   public static final WrapperResolver severityTrace4 = WrapperResolver.of(4, "SEVERITY_NUMBER_TRACE4");
   /**
    * Debug covers 5 to 8, so comparing numbers orders severities, e.g. every debug value lies
    * below info at 9.
    */
   public static final WrapperResolver severityDebug = WrapperResolver.of(5, "SEVERITY_NUMBER_DEBUG");
   public static final WrapperResolver severityDebug2 = WrapperResolver.of(6, "SEVERITY_NUMBER_DEBUG2");
   public static final WrapperResolver severityDebug3 = WrapperResolver.of(7, "SEVERITY_NUMBER_DEBUG3");
   public static final WrapperResolver severityDebug4 = WrapperResolver.of(8, "SEVERITY_NUMBER_DEBUG4");
   /**
    * Info covers 9 to 12; INFO4 at 12 sits just below WARN at 13.
    */
   public static final WrapperResolver severityInfo = WrapperResolver.of(9, "SEVERITY_NUMBER_INFO");
   public static final WrapperResolver severityInfo2 = WrapperResolver.of(10, "SEVERITY_NUMBER_INFO2");
   public static final WrapperResolver severityInfo3 = WrapperResolver.of(11, "SEVERITY_NUMBER_INFO3");
   public static final WrapperResolver severityInfo4 = WrapperResolver.of(12, "SEVERITY_NUMBER_INFO4");
   /**
    * Warn covers 13 to 16.
    */
   public static final WrapperResolver severityWarn = WrapperResolver.of(13, "SEVERITY_NUMBER_WARN");
   public static final WrapperResolver severityWarn2 = WrapperResolver.of(14, "SEVERITY_NUMBER_WARN2");
   public static final WrapperResolver severityWarn3 = WrapperResolver.of(15, "SEVERITY_NUMBER_WARN3");
   public static final WrapperResolver severityWarn4 = WrapperResolver.of(16, "SEVERITY_NUMBER_WARN4");
   /**
    * Error covers 17 to 20.
    */
   public static final WrapperResolver severityError = WrapperResolver.of(17, "SEVERITY_NUMBER_ERROR");
   public static final WrapperResolver severityError2 = WrapperResolver.of(18, "SEVERITY_NUMBER_ERROR2");
   public static final WrapperResolver severityError3 = WrapperResolver.of(19, "SEVERITY_NUMBER_ERROR3");
   public static final WrapperResolver severityError4 = WrapperResolver.of(20, "SEVERITY_NUMBER_ERROR4");
   /**
    * Fatal covers 21 to 24, and 24 is the highest number defined here.
    */
   public static final WrapperResolver severityFatal = WrapperResolver.of(21, "SEVERITY_NUMBER_FATAL");
   public static final WrapperResolver severityFatal2 = WrapperResolver.of(22, "SEVERITY_NUMBER_FATAL2");
   public static final WrapperResolver severityFatal3 = WrapperResolver.of(23, "SEVERITY_NUMBER_FATAL3");
   public static final WrapperResolver severityFatal4 = WrapperResolver.of(24, "SEVERITY_NUMBER_FATAL4");
}
