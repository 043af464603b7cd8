<html>
<head><title>Scheduler: free times</title></head>
<body>
<h1>Free times</h1>
<%@ include file="WEB-INF/days.jspf" %>
</body>
</html>
