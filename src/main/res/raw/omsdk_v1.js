/* Stand-in for the OM SDK service script (omsdk-v1.js), which the OM SDK partner build ships and no
   registry serves. The OM SDK stand-in (stubs/src/com/iab/omid) takes it as its session context's
   script and does not run it. */
