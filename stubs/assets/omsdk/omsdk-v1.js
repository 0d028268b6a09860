// Stand-in for the measurement SDK's script, an app asset read by OmsdkScriptLoader.
// It only marks that it has run.
var $omidStandIn = window.$omidStandIn || {};
$omidStandIn.loaded = true;
