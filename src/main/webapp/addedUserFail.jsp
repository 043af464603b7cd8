<html>
<head><title>Scheduler: account not created</title></head>
<body>
<% if("1".equals(request.getAttribute("flag"))) { %>
<p>That user name is taken.</p>
<% } else if("2".equals(request.getAttribute("flag"))) { %>
<p>The two passwords differ.</p>
<% } %>
<p><a href="default.html">Back</a></p>
</body>
</html>
